/*
 * Geocodes a typed place name in the background. It asks the platform Geocoder for at most one
 * match. On a match, it stores the coordinates in PlaceState and the feature name in the dialog,
 * and sets geocodeStatus to 0; it sets 3 for no match and 1 on IOException. It then posts a
 * NameResultRunnable, carrying the notifyResult flag, to the name field's UI thread.
 */
package the.vitamindprotector;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class NameGeocodeTask implements Runnable {
    final LocationPickerDialog dialog;
    private final Context context;
    private final String query;
    private final boolean notifyResult;

    NameGeocodeTask(LocationPickerDialog dialog, Context context, String query, boolean notifyResult) {
        this.dialog = dialog;
        this.context = context;
        this.query = query;
        this.notifyResult = notifyResult;
    }

    @Override
    public void run() {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // getFromLocationName may block on the network, so this must stay off the UI thread.
            List<Address> addresses = geocoder.getFromLocationName(query, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                PlaceState placeState = PlaceState.getInstance();
                dialog.geocodeStatus = 0;
                dialog.resolvedName = address.getFeatureName();
                placeState.setLatitude((float) address.getLatitude());
                placeState.setLongitude((float) address.getLongitude());
            } else { // No place found
                dialog.geocodeStatus = 3;
            }
        } catch (IOException e) {
            dialog.geocodeStatus = 1;
        }
        // Posted after a match, no match and an IOException alike, so the UI side can read
        // whichever status was set.
        dialog.locationNameField.post(new NameResultRunnable(this, notifyResult));
    }
}
