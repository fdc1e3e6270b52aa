/*
 * Click handler for the remarketing radio button: each tap flips the stored remarketingOnOff flag
 * through the preferences fragment and checks the button to match.
 */
package the.vitamindprotector;

import android.view.View;

class RemarketingToggleClickListener implements View.OnClickListener {
    final UserPreferencesFragment fragment;

    RemarketingToggleClickListener(UserPreferencesFragment userPreferencesFragment) {
        this.fragment = userPreferencesFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleSetting(this.fragment.remarketingRadio, "remarketingOnOff", true, true);
    }
}
