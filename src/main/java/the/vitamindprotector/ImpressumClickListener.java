/*
 * Click handler that opens a new InfoDialog on the preferences fragment's activity to show the
 * impressum.html page, once per tap.
 */
package the.vitamindprotector;

import android.view.View;

class ImpressumClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    ImpressumClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        new InfoDialog().showInfoDialog(this.fragment.getActivity(), "impressum.html");
    }
}
