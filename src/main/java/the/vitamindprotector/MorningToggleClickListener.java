/*
 * Click handler for the morning radio button: each tap flips the stored morningOnOff flag through
 * the preferences fragment and checks the button to match.
 */
package the.vitamindprotector;

import android.view.View;

class MorningToggleClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    MorningToggleClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleSetting(this.fragment.morningRadio, "morningOnOff", true, true);
    }
}
