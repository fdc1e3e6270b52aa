package the.vitamindprotector;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Turns a device location into a display name, either by geocoding on a thread or as coordinate
 * text. It stores the result in PersonLocationStore and refreshes the activity. locationSaved tells whether a
 * location has been stored.
 */
public class LocationHelper {

    MainActivity2 activity;

    LocationManager locationManager;
    LocationListener locationListener;

    LocationProvider heartbeat;

    String locationName;
    int geocodeStatus;
    boolean locationSaved = false;

    // Determine the location and format it into the string that will be shown
    String formatLocation(double latitude, double longitude) {

        // Zero counts as N or E. For example, 52.37 and -4.9 give "Location 52.4N 4.9W". NaN fails
        // every test and returns the default text.
        String locStr = "LocationUnkown";
        if ((latitude>=0) && (longitude>=0)) {
            locStr = String.format( Locale.US, "Location %.1fN %.1fE", latitude, longitude );
        }
        else if ((latitude<=0) && (longitude>=0)) {
            locStr = String.format( Locale.US, "Location %.1fS %.1fE", -latitude, longitude );
        }
        else if ((latitude>=0) && (longitude<=0)) {
            locStr = String.format( Locale.US, "Location %.1fN %.1fW", latitude, -longitude );
        }
        else if ((latitude<=0) && (longitude<=0)) {
            locStr = String.format( Locale.US, "Location %.1fS %.1fW", -latitude, -longitude );
        }
        return locStr;
    }

    LocationHelper(MainActivity2 activity, LocationManager locationManager) {
        this.activity = activity;
        this.locationManager = locationManager;

        locationListener = new LocationChangeListener(this);
    }

    void startHeartbeat() {
        // null takes the place of the network helper, so the provider reports back to this helper.
        heartbeat = new LocationProvider(this.activity, this, null);
    }

    // Saves the new location unless it is close to the last saved one.
    public void onLocationChanged(Location location) {

        PersonLocationStore appState = PersonLocationStore.getInstance();
        // lastLocation is used without a null check, so getLocation(0) must return an entry.
        SavedLocation lastLocation = appState.getLocation(0);

        double latitude  = location.getLatitude();
        double longitude = location.getLongitude();

        Location newLocation = new Location( location );
        newLocation.setLatitude( latitude );
        newLocation.setLongitude(longitude);

        // Rough distance estimate to the last saved location
        double distance = Math.abs( latitude-lastLocation.latitude) * 40000.0*1000.0/360.0
                     + Math.abs( longitude-lastLocation.longitude) * 40000.0*1000.0/360.0 * Math.cos(Math.toRadians(latitude));

        // The distance uses about 111 km per degree of latitude and 111 km times the cosine of the
        // latitude per degree of longitude. For example, 0.05 and 0.1 degrees at the equator give
        // about 16.7 km. The update is skipped only when the distance is under 10 km and a valid
        // location has been saved already.
        if ((distance < 10000) && !appState.hasNoLastValidLocation(activity)) {
            // Below 10 km we don't update the location
        }
        else {

            // Locate using internet, but this may be slow so run on a separate thread
            String name = resolveLocationName(location);

            // A null name means geocoding was handed to a thread, and GeocodeResultTask saves the
            // location later.
            if (name != null) {
                appState.saveLastValidLocation( activity, (float) location.getLatitude(), (float) location.getLongitude(),
                        name,
                        location.hasAltitude(), (float) location.getAltitude(),
                        System.currentTimeMillis(),
                        false);
                activity.refreshData();
                locationSaved = true;
            }
        }
    }

    // Takes the most recent last known location of all providers.
    // If there is none, location updates are requested from the network provider.
    void checkLastKnownLocation(LocationManager locationManager) {
        Location loc = null;
        long time = 0;

        // Picks the newest fix by getTime. Because time starts at 0, a fix stamped 0 is never
        // chosen.
        List<String> providerList = locationManager.getAllProviders();
        for (int i = 0; i < providerList.size(); i++) {
            String providerName = providerList.get(i);
            Location l = locationManager.getLastKnownLocation(providerName);

            if (l != null && l.getTime() > time) {
                time = l.getTime();
                loc = l;
            }
        }
        if (loc == null) {
            // With no fix, updates are requested with no minimum time or distance. The null looper
            // delivers them on the calling thread's looper.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, null);
        }

        if (loc != null) {
            PersonLocationStore appState = PersonLocationStore.getInstance();

            String name = resolveLocationName(loc);

            if (name != null) {
                appState.saveLastValidLocation( activity,
                        (float) loc.getLatitude(),
                        (float) loc.getLongitude(),
                        name,
                        loc.hasAltitude(),
                        (float) loc.getAltitude(),
                        System.currentTimeMillis(),
                        false);
                activity.refreshData();
                locationSaved = true;
            }
            // Set even when the name is null; in that case the geocode thread stores the location
            // when it finishes.
            locationSaved = true;
        }
        else {
            locationSaved = false;
        }
    }

    /**
     * Returns null when the network is available, because the name then arrives asynchronously.
     * Offline it returns coordinate text at once.
     */
    String resolveLocationName(Location location) {
        String name = null;
        // Locate using internet, but this may be slow so run on a separate thread
        if (PersonLocationStore.getInstance().isNetworkAvailable(activity)) {
            lookupAddress( location );
        }
        else {
            name = formatLocation(location.getLatitude(), location.getLongitude());
            activity.refreshData();
        }
        return name;
    }

    // Using a separate thread is good for the responsiveness of the app
    void lookupAddress(Location location) {

        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        // The placeholder stays until GeocodeTask overwrites it. Each call starts a new thread,
        // and nothing cancels an earlier one.
        locationName = "search for name";

        // Perform geocoding on a separate thread but call back to main
        // thread when finished.
        Thread thread = new Thread( new GeocodeTask( this, latitude, longitude, location ) );
        thread.start();
    }
}
