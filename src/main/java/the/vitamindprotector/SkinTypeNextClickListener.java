/*
 * On click, saves the skin type into the profile, then navigates with false and 2, which is
 * PersonSkin2Fragment's pager position.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeNextClickListener implements View.OnClickListener
{
    final SkinTypeFragment owner;

    SkinTypeNextClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
       owner.saveSkinType();
       owner.navigator.onNavigate(false,2);
    }
}
