/*
 * Each tap creates a new InfoDialog and passes it the VitaminTargetFragment's activity as of that
 * moment; the tapped view is not used.
 */
package the.vitamindprotector;

import android.view.View;

/**
 * Opens vitaminddose.html in an info dialog when the info button is tapped.
 */
class TargetInfoClickListener implements View.OnClickListener {
    private final VitaminTargetFragment owner;

    TargetInfoClickListener(VitaminTargetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.showInfoDialog(owner.getActivity(), "vitaminddose.html");
    }
}
