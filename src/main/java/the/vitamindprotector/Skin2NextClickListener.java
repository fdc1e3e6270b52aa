/*
 * On click, saves the profile settings first, then calls the navigator with false and 3, which is
 * VitaminTargetFragment's pager position.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2NextClickListener implements View.OnClickListener
{
    final PersonSkin2Fragment owner;

    Skin2NextClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.saveProfile();
        owner.navigator.onNavigate(false,3);
    }
}
