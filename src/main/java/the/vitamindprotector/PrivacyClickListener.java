/*
 * Click handler that opens a new InfoDialog on the preferences fragment's activity to show the
 * privacy.html page.
 */
package the.vitamindprotector;

import android.view.View;

class PrivacyClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    PrivacyClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "privacy.html");
    }
}
