/*
 * Reverse-geocodes the PlaceState coordinates in the background for the search button's by-name
 * mode. It requests up to ten addresses and picks one. It writes that address's feature name and a
 * status (0, 2 or 1) into the dialog. It then posts a PlaceResultRunnable to the name field so the
 * result is handled on the UI thread.
 */
package the.vitamindprotector;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class PlaceGeocodeTask implements Runnable {
    final SearchClickListener parent;
    private final Context context;

    PlaceGeocodeTask(SearchClickListener parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void run() {
        // Reset before the lookup so an error code from an earlier search cannot carry over.
        parent.dialog.geocodeStatus = 0;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            PlaceState placeState = PlaceState.getInstance();
            List<Address> addresses = geocoder.getFromLocation(placeState.getLatitude(), placeState.getLongitude(), 10);
            // The last index: -1 for a null or empty list.
            int index = addresses == null ? -1 : addresses.size() - 1;
            if (index >= 0) {
                // Use the last but one result
                Address selected = addresses.get((index > 0) ? (index - 1) : index);
                parent.dialog.geocodeStatus = 0;
                parent.dialog.resolvedName = selected.getFeatureName();
            } else { // Place search no result
                parent.dialog.geocodeStatus = 2;
            }
        } catch (IOException e) {
            parent.dialog.geocodeStatus = 1;
        }
        parent.dialog.locationNameField.post(new PlaceResultRunnable(this));
    }
}
