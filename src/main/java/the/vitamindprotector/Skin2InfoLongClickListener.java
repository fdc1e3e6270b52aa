/*
 * A long press on the info button opens the same personinfo3.html InfoDialog as a click and
 * returns true, so the press counts as handled.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2InfoLongClickListener implements View.OnLongClickListener
{
    final PersonSkin2Fragment owner;

    Skin2InfoLongClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.showInfoDialog(owner.getActivity(),"personinfo3.html");
        return true;
    }
}
