/*
 * A long press acts like the next click: it saves the skin type, navigates with false and 2, and
 * then returns true.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeNextLongClickListener implements View.OnLongClickListener
{
    final SkinTypeFragment owner;

    SkinTypeNextLongClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
           owner.saveSkinType();
           owner.navigator.onNavigate(false,2);
            return true;
    }
}
