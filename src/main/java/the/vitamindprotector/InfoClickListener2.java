package the.vitamindprotector;

import android.view.View;

/**
 * Opens vitaminddose.html in an info dialog when the info button is tapped.
 */
class InfoClickListener2 implements View.OnClickListener {
    private final VitaminTargetFragment owner;

    InfoClickListener2(VitaminTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.showInfoDialog(owner.getActivity(), "vitaminddose.html");
    }
}
