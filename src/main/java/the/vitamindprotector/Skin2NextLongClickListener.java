/*
 * The long-press twin of the next click: it saves, navigates with false and 3, and returns true to
 * consume the press.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2NextLongClickListener implements View.OnLongClickListener
{
    final PersonSkin2Fragment owner;

    Skin2NextLongClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
        owner.saveProfile();
        owner.navigator.onNavigate(false,3);
        return true;
    }
}
