/*
 * On click, saves the page's settings and then calls the navigator with false and 1, which is
 * SkinTypeFragment's position in PersonPagerAdapter.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2BackClickListener implements View.OnClickListener
{
    final PersonSkin2Fragment owner;

    Skin2BackClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {

            owner.saveProfile();
            owner.navigator.onNavigate(false,1);
    }
}
