/*
 * Click handler for the analytics radio button: each tap flips the stored analyticsOnOff flag
 * through the preferences fragment and checks the button to match.
 */
package the.vitamindprotector;

import android.view.View;

class AnalyticsToggleClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    AnalyticsToggleClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        // With reverse true the stored flag is flipped, and a flag never saved counts as true, so
        // the first tap stores false and unchecks the button.
        this.fragment.toggleSetting(this.fragment.analyticsRadio, "analyticsOnOff", true, true);
    }
}
