/*
 * Runs on the main thread once geocoding ends. It stores the location with the name that
 * GeocodeTask left in LocationHelper, then marks the location saved and refreshes the activity if
 * one is set.
 */
package the.vitamindprotector;

import android.location.Location;

class GeocodeResultTask implements Runnable {
        private final double latitude;
        private final double longitude;
        private final Location location;
        final GeocodeTask owner;

        GeocodeResultTask(GeocodeTask owner, double latitude, double longitude, Location location) {
            this.owner = owner;
            this.latitude = latitude;
            this.longitude = longitude;
            this.location = location;
        }

        @Override
        public void run() {
            PersonLocationStore appState = PersonLocationStore.getInstance();

            // Any nonzero status falls back to coordinate text; for example 48.2, -16.4 becomes
            // Location 48.2N 16.4W.
            if (owner.owner.geocodeStatus != 0) {
                owner.owner.locationName = owner.owner.formatLocation(latitude, longitude);
            }

            // Coordinates are narrowed to float, and the timestamp is the time of storing.
            appState.saveLastValidLocation( owner.owner.activity,
                    (float) latitude,
                    (float) longitude,
                    owner.owner.locationName,
                    location.hasAltitude(),
                    (float) location.getAltitude(),
                    System.currentTimeMillis(),
                    false );

            owner.owner.locationSaved = true;

            if (owner.owner.activity != null) {
                owner.owner.activity.refreshData();
            }
        }
    }
