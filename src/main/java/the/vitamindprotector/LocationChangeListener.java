/*
 * Only onLocationChanged is forwarded. Status changes and provider changes are ignored, so if a
 * provider is turned off, the owner gets no signal.
 */
package the.vitamindprotector;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Hands each location update of the network provider to the LocationHelper that asked for it.
 */
class LocationChangeListener implements LocationListener {
    /**
     * This helper receives every fix that is delivered to this listener.
     */
    final LocationHelper owner;

    LocationChangeListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        owner.onLocationChanged(location);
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
