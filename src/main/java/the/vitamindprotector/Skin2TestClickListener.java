/*
 * Clicking the self-test button opens an InfoDialog over the fragment's activity showing the page
 * skintest.html.
 */
package the.vitamindprotector;

import android.view.View;

class Skin2TestClickListener implements View.OnClickListener
{
    final PersonSkin2Fragment owner;

    Skin2TestClickListener(PersonSkin2Fragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.showInfoDialog(owner.getActivity(),"skintest.html");
    }
}
