/*
 * Alert button handler that keeps a LocationPickerDialog reference; any press, whatever which is,
 * dismisses just the DialogInterface passed to onClick.
 */
package the.vitamindprotector;

import android.content.DialogInterface;

class PointUnknownDismissListener implements DialogInterface.OnClickListener {
    final LocationPickerDialog owner;

    PointUnknownDismissListener(LocationPickerDialog owner) {
        this.owner = owner;
    }

    /**
     * Only closes the dialog; the owner reference is not used here.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
