/*
 * Looks up a place name for a coordinate on a worker thread and hands the result to the main
 * thread. It writes locationName and geocodeStatus straight into the owning LocationHelper, and
 * the GeocodeResultTask it posts reads them back, so those two fields are the state the threads
 * share. geocodeStatus is 0 when a locality was found, 1 after an IOException, 2 for no results
 * and 3 when neither of the first two results had a locality.
 */
package the.vitamindprotector;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class GeocodeTask implements Runnable {
        private final double latitude;
        private final double longitude;
        private final Location location;
        final LocationHelper owner;

        GeocodeTask(LocationHelper owner, double latitude, double longitude, Location location) {
            this.owner = owner;
            this.latitude = latitude;
            this.longitude = longitude;
            this.location = location;
        }

        @Override
        public void run() {
            owner.geocodeStatus = 0;

            Geocoder geocoder = new Geocoder(owner.activity, Locale.getDefault());
            try {
                List<Address> geoList = geocoder.getFromLocation(latitude, longitude, 10);
                // len holds the last index, so -1 means a null or empty list.
                int len = geoList == null ? -1 : geoList.size() - 1;
                if (len >= 0) {
                    Address address = geoList.get(0);

                    owner.geocodeStatus = 0;
                    owner.locationName = address.getLocality();
                    // A locality could not be found; get the next in the list and use that.
                    if (owner.locationName == null) {
                        // Only the second result is tried; with a single result the name stays
                        // null and gets the placeholder.
                        if (len >= 1) {
                            address = geoList.get(1);
                            owner.locationName = address.getLocality();
                        }
                        if (owner.locationName == null) {
                            owner.locationName = "name unknown";
                            owner.geocodeStatus = 3;
                        }
                    }
                } else {
                    owner.geocodeStatus = 2;
                }
            } catch (IOException e) {
                owner.geocodeStatus = 1;
                // This situation will be handled below
            }

            // In case geocoding failed, the location is used as string.
            Handler handlerResult = new Handler(Looper.getMainLooper());
            // The result task is posted even after a failure, and it swaps in coordinate text for
            // any nonzero status.
            handlerResult.post(new GeocodeResultTask(this, latitude, longitude, location));
        }
    }
