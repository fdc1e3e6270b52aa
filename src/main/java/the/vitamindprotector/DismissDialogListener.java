/*
 * Button handler for the alert that SearchClickListener shows when the location is unchanged; a
 * click only closes that alert.
 */
package the.vitamindprotector;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SearchClickListener parent;

    DismissDialogListener(SearchClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
