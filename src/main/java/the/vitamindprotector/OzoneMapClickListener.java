/*
 * Opens an ozone map for the current location in the web dialog, choosing the source by latitude
 * band and passing a second source for when the first page fails to load. North of 15° the
 * fallback is a dated image of the previous day, found by year folder and yyyyMMdd stamp; near the
 * equator there is no fallback, and south of it the equatorial page serves as fallback.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class OzoneMapClickListener implements View.OnClickListener {
	final SkyDetailsFragment owner;

	OzoneMapClickListener(SkyDetailsFragment owner, PersonLocationStore appState,
			SavedLocation location, Activity activity) {
		this.owner = owner;
		this.appState = appState;
		this.location = location;
		this.activity = activity;
	}
	
	private final PersonLocationStore appState;
	private final SavedLocation location;
	private final Activity activity;
	
	@Override
	public void onClick(View view) {
    	
    	String url = null;
    	String fallbackUrl = null;
 	   
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

		// map of the previous day
		c.add(Calendar.DATE, -1);
		// Formatted in the device's default time zone, since Calendar.getInstance uses it.
		String utcDayTimeStamp = dateFormat.format(c.getTime());
		
		// year of the previous day, for the GOME server URL 
		String yearText = String.format("%02d", c.get(Calendar.YEAR) );
    	// Exactly 15 or -15 fails both the first and second tests and lands in the southern
    	// branch.
    	if (location.latitude > 15)
    	{
    		url = 
    				"http://www.cpc.ncep.noaa.gov/products/stratosphere/strat_a_f/gif_files/gfs_toz_nh_f00.gif";

    		fallbackUrl = 
    				"http://lap.physics.auth.gr/ozonemaps2/data/GOME/"
    				+ yearText + "/GOME" + utcDayTimeStamp 
    				+ "_T.GIF";
    		
    	} else if (location.latitude < 15 && location.latitude > -15)
    	{
    		// fallbackUrl stays null here, so WebFallbackClient does nothing on a load error.
    		url = 
    				"http://es-ee.tor.ec.gc.ca/ozone/images/graphs/gl/current.gif";
    	} else
    	{
    		url = 
    				"http://www.cpc.ncep.noaa.gov/products/stratosphere/strat_a_f/gif_files/gfs_toz_sh_f00.gif";
    		
    		fallbackUrl = 
    				"http://es-ee.tor.ec.gc.ca/ozone/images/graphs/gl/current.gif";
    		}
    	
    	owner.showWebDialog(activity, url, fallbackUrl);
    }
}
