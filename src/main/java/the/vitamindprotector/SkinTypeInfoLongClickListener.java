/*
 * A long press on the skin-type info button shows the same personinfo2.html InfoDialog as a click
 * and returns true to consume the press.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeInfoLongClickListener implements View.OnLongClickListener
{
    final SkinTypeFragment owner;

    SkinTypeInfoLongClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v)
    {
            InfoDialog infoDialog = new InfoDialog();
            infoDialog.showInfoDialog(owner.getActivity(),"personinfo2.html");
            return true;
    }
}
