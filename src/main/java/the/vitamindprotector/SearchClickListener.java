/*
 * Handles the picker's search button. While the location is unchanged, it only shows an alert.
 * Otherwise it shows the shared progress dialog and starts a background lookup. In by-name mode
 * that is a reverse geocode of the PlaceState coordinates; otherwise it geocodes the typed text.
 * Each lookup reports back through a runnable posted to the name field.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final LocationPickerDialog dialog;
    private final Context context;
    private final Activity activity;

    SearchClickListener(LocationPickerDialog dialog, Context context, Activity activity) {
        this.dialog = dialog;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String message;
        String title;
        if (dialog.locationUnchanged) {
            message = context.getString(R.string.geoerror_unchanged);
            title = context.getString(R.string.geoerror_searchresult);
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // Not cancelable, so only the Ok button closes it.
            alertDialog.setCancelable(false);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DismissDialogListener(this));
            alertDialog.show();
        } else {
            if (dialog.searchByName) { // geocode using name search - Done by thread call
                message = "Searching Name  - Wait some seconds";
                dialog.progressDialog.setMessage(message);
                dialog.progressDialog.show();
                // Resolve dialog.resolvedName from the PlaceState coordinates asynchronously
                dialog.resolvedName = null;
                new Thread(new PlaceGeocodeTask(this, context)).start();
            } else { // on any other input - geocode by place name
                // Read here on the UI thread, before geocodeName hands it to a worker thread.
                String query = dialog.locationNameField.getText().toString();
                // Show waiting message while searching
                message = "Searching Place - Wait some seconds";
                dialog.progressDialog.setMessage(message);
                dialog.progressDialog.show();
                // Perform place search (geocode by name)
                dialog.geocodeName(context, query, false);
            }
        }
    }
}
