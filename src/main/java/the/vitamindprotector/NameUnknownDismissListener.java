/*
 * Button handler built with a LocationPickerDialog. A press on any button it serves only closes
 * that dialog, and no other state changes.
 */
package the.vitamindprotector;

import android.content.DialogInterface;

class NameUnknownDismissListener implements DialogInterface.OnClickListener {
    final LocationPickerDialog owner;

    NameUnknownDismissListener(LocationPickerDialog owner) {
        this.owner = owner;
    }

    /**
     * Only closes the dialog; the owner reference is not used here.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
