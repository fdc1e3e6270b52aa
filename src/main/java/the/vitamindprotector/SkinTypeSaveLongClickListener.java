/*
 * A long press behaves like the save click: it calls saveSkinType, then calls the navigator with
 * true and 0, and consumes the press.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeSaveLongClickListener implements View.OnLongClickListener
{
    final SkinTypeFragment owner;

    SkinTypeSaveLongClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
        owner.saveSkinType();
        owner.navigator.onNavigate(true,0);
        return true;
    }
}
