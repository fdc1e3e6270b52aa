/*
 * Click handler for the sunburn radio button: each tap flips the stored sunburnOnOff flag through
 * the preferences fragment and checks the button to match.
 */
package the.vitamindprotector;

import android.view.View;

class SunburnToggleClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    SunburnToggleClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleSetting(this.fragment.sunburnRadio, "sunburnOnOff", true, true);
    }
}
