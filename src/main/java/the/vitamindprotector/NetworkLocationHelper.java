package the.vitamindprotector;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

import the.vitamindprotector.alarms.AlarmHeartbeat;

/**
 * Same location flow as LocationHelper, but it needs only a Context and no activity. After a save
 * it schedules the heartbeat alarm.
 */
public class NetworkLocationHelper {

    Context context;

    LocationProvider heartbeat;

    String locationName;
    int geocodeStatus;

    public NetworkLocationHelper(Context context) {
        this.context = context;
    }

    /**
     * Only networks whose type name is WIFI or MOBILE count, compared case-insensitively.
     * Connections of any other type leave the result false.
     */
    private boolean isNetworkConnected() {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfoArray = connectivityManager
                .getAllNetworkInfo();
        boolean isCelluarConnected = false;
        boolean isWifiConnected = false;

        for (NetworkInfo networkInfo : networkInfoArray) {

            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    isWifiConnected = true;
                }
            }

            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    isCelluarConnected = true;
                }
            }
        }

        if (isWifiConnected || isCelluarConnected) {
            isNetworkAvailable = true;
        }

        return isNetworkAvailable;
    }

    // Determine the location and format it into the string that will be shown
    String formatLocation(double latitude, double longitude) {

        // Same output as LocationHelper.formatLocation. For example, -33.87 and 151.21 give
        // "Location 33.9S 151.2E".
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

    public void startHeartbeat() {
        // null takes the place of the activity helper, so the provider reports back to this
        // helper.
        heartbeat = new LocationProvider(this.context, null, this);
    }

    // Saves the location when a name is available right away and schedules the heartbeat alarm.
    public void onLocationChanged(Location location) {

        PersonLocationStore appState = PersonLocationStore.getInstance();

        // Locate using internet, but this may be slow so run on a separate thread
        String name = resolveLocationName(location);

        // Nothing is saved here when the lookup was handed to a thread. The heartbeat is then not
        // scheduled by this call either.
        if ( name != null ) {

            appState.saveLastValidLocation( context,
                    (float) location.getLatitude(),
                    (float) location.getLongitude(),
                    name,
                    location.hasAltitude(),
                    (float) location.getAltitude(),
                    System.currentTimeMillis(),
                    false );

            new AlarmHeartbeat().scheduleHeartbeat( context, 10, true);
        }
    }

    /**
     * Returns null when online, because the name arrives asynchronously. Offline it returns
     * coordinate text at once.
     */
    String resolveLocationName(Location location) {
        String name = null;
        // Locate using internet, but this may be slow so run on a separate thread
        if (isNetworkConnected()) {
            lookupAddress( location );
        }
        else {
            name = formatLocation(location.getLatitude(), location.getLongitude());
        }
        return name;
    }

    // Using a separate thread is good for the responsiveness of the app
    void lookupAddress(Location location) {

        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        // The placeholder stays until the geocode thread overwrites it, and each call starts a new
        // thread.
        locationName = "search for name";

        // Perform geocoding on a separate thread but call back to main
        // thread when finished.
        Thread thread = new Thread( new GeocodeRunnable( this, latitude, longitude, location ) );
        thread.start();
    }
}
