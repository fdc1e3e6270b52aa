/*
 * Click handler for a LocationPickerDialog that only dismisses it; PlaceState keeps whatever the
 * map or the search last put there.
 */
package the.vitamindprotector;

import android.view.View;

class PickerDismissClickListener implements View.OnClickListener {
    final LocationPickerDialog dialog;

    PickerDismissClickListener(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog without storing the place or calling the callback.
        dialog.dismiss();
    }
}
