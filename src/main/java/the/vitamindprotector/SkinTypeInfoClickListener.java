/*
 * Clicking the skin-type info button opens an InfoDialog over the fragment's activity showing the
 * page personinfo2.html.
 */
package the.vitamindprotector;

import android.view.View;

class SkinTypeInfoClickListener implements View.OnClickListener
{
    final SkinTypeFragment owner;

    SkinTypeInfoClickListener(SkinTypeFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.showInfoDialog(owner.getActivity(),"personinfo2.html");
    }
}
