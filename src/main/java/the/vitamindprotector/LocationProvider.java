/*
 * All the work happens at construction, because the constructor itself queries the
 * LocationManager, so building the object may call a helper at once on the caller's thread. When
 * no provider has a cached fix, the object registers itself for a single network update delivered
 * on the main looper. If the network provider is also absent, nothing happens. The helper argument
 * may be null, but then networkHelper must be set.
 */
package the.vitamindprotector;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Takes one location fix as soon as it is built: the newest last known fix of all providers,
 * else a single update from the network provider. The fix goes to the activity's helper when
 * there is one, else to the network helper.
 */
class LocationProvider implements LocationListener {
    private final LocationHelper helper;
    private final NetworkLocationHelper networkHelper;

    LocationProvider(Context context, LocationHelper helper, NetworkLocationHelper networkHelper) {
        this.helper = helper;
        this.networkHelper = networkHelper;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // Chooses the cached fix with the latest timestamp across all providers and skips
        // providers that have none. For example, a GPS fix from 10:00 and a network fix from 10:05
        // give the network fix.
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                newest = l;
            }
        }
        if (newest != null) {
            onLocationChanged(newest);
        } else if (manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The helper is preferred, and networkHelper is used only when helper is null.
        if (helper != null) {
            helper.onLocationChanged(location);
        } else {
            networkHelper.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
