/*
 * Finds a place name for a coordinate, saves the coordinate as the last valid location in
 * PersonLocationStore and then schedules a heartbeat alarm. run calls the blocking geocoder on
 * whatever thread runs it. Its outcome is written into the owner's geocodeStatus and locationName
 * fields, which stay readable after run returns. Any failed lookup still saves the location, named
 * by its formatted coordinates.
 */
package the.vitamindprotector;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import the.vitamindprotector.alarms.AlarmHeartbeat;

class GeocodeRunnable implements Runnable {
	final NetworkLocationHelper owner;

	GeocodeRunnable(NetworkLocationHelper owner, double latitude,
			double longitude, Location location) {
		this.owner = owner;
		this.latitude = latitude;
		this.longitude = longitude;
		this.location = location;
	}
	
	private final double latitude;
	private final double longitude;
	private final Location location;

	@Override
	public void run() {
		// status: 0 found, 1 I/O error, 2 no address, 3 no locality
		owner.geocodeStatus = 0;
	    Geocoder geocoder = new Geocoder(owner.context, Locale.getDefault());
	    try {
			// Up to 10 results, or null when nothing matched. getFromLocation blocks until the
			// lookup finishes.
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 10);
			// size() - 1 >= 0 is simply a non-empty check.
			if (addresses != null && addresses.size() - 1 >= 0)
			{
			    Address address = addresses.get(0);
			    owner.geocodeStatus = 0;
			    owner.locationName = address.getLocality();
				if (owner.locationName == null)
				{
					// When the first result has no locality, the second result's locality is
					// tried.
					if (addresses.size() > 1)
					{
					    address = addresses.get(1);
					    owner.locationName = address.getLocality();
					}
					if (owner.locationName == null)
					{
						owner.locationName = "name unknown";
						owner.geocodeStatus = 3;
					}
				}
			}
			else
				owner.geocodeStatus = 2;
		} catch (IOException e) {
			owner.geocodeStatus = 1;
		} 
	     
		PersonLocationStore appState = PersonLocationStore.getInstance();		

		// Statuses 1, 2 and 3 all replace the name with formatted coordinates, so "name unknown"
		// set above is overwritten and never saved.
		if (owner.geocodeStatus != 0) {
			owner.locationName = owner.formatLocation(latitude, longitude);
		}
		// Latitude, longitude and altitude are narrowed to float; the altitude is passed even when
		// hasAltitude is false, with that flag saved beside it.
		appState.saveLastValidLocation(owner.context, (float) latitude, (float) longitude, 
				owner.locationName, location.hasAltitude(), (float) location.getAltitude(), 
				System.currentTimeMillis(), false);

        // Scheduled only after the save above has been made.
        new AlarmHeartbeat().scheduleHeartbeat(owner.context, 10, true);
	}
}
