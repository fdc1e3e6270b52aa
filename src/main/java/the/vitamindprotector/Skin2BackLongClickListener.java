/*
 * A long press does the same as a click on back: it saves, navigates with false and 1, and returns
 * true to consume the press.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2BackLongClickListener implements View.OnLongClickListener
{
    final PersonSkin2Fragment owner;

    Skin2BackLongClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {

            owner.saveProfile();
            owner.navigator.onNavigate(false,1);
            return true;
    }
}
