/*
 * On click, stores the base type and nuances into the profile, then navigates with false and 0,
 * which is PersonBodyFragment's pager position.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeBackClickListener implements View.OnClickListener
{
    final SkinTypeFragment owner;

    SkinTypeBackClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
       owner.saveSkinType();
       owner.navigator.onNavigate(false,0);
    }
}
