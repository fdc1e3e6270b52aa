package the.vitamindprotector;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    final LocationPickerDialog dialog;

    DismissClickListener3(LocationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the dialog without storing the place or calling the callback.
        dialog.dismiss();
    }
}
