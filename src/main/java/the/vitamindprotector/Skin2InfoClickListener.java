/*
 * Clicking the info button opens an InfoDialog over the fragment's activity showing the page
 * personinfo3.html.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2InfoClickListener implements View.OnClickListener
{
    final PersonSkin2Fragment owner;

    Skin2InfoClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.showInfoDialog(owner.getActivity(),"personinfo3.html");
    }
}
