/*
 * On click, saves the skin type into the profile, then calls the navigator with true and 0.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeSaveClickListener implements View.OnClickListener
{
    final SkinTypeFragment owner;

    SkinTypeSaveClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.saveSkinType();
        owner.navigator.onNavigate(true,0);
    }
}
