/*
 * Click handler that opens a new InfoDialog on the preferences fragment's activity to show the
 * story.html page.
 */
package the.vitamindprotector;

import android.view.View;

class StoryClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    StoryClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "story.html");
    }
}
