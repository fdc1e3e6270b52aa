/*
 * Resets the sky dialog to model values for the current location and day: ozone from the ozone
 * curve, visibility from SkyPrefs defaults and altitude from the saved location, then refreshes
 * the shown strength.
 */
package the.vitamindprotector;

import android.view.View;

import java.util.Locale;

class ResetSkyClickListener implements View.OnClickListener {
	final SkyDetailsFragment owner;

	ResetSkyClickListener(SkyDetailsFragment owner, PersonLocationStore appState,
			SavedLocation location) {
		this.owner = owner;
		this.appState = appState;
		this.skyData = location;
	}
	
	private final PersonLocationStore appState;
	
	private final SavedLocation skyData;
	
	@Override
	public void onClick(View view) {
    	SkyPrefs defaults = new SkyPrefs();
 	    int currentDay = (int) appState.getDayOfYear();

 	    // The curve's result is scaled by 1000 and truncated; e.g. 0.3127 becomes 312.
 	    owner.userSettings.dobson = (int) (1000 * owner.ozoneCurve.computeOzoneColumn(skyData.latitude, skyData.longitude, currentDay) );
 	    owner.userSettings.visibility = defaults.visibility;
 	    owner.userSettings.sealevel = (int) skyData.altitude;
 		
 	    // These setText calls fire the fields' text watchers, which validate each value again, may
 	    // show a warning and recompute the strength.
 	    owner.dobsonInput.setText( String.format(Locale.US, "%d", owner.userSettings.dobson) );
 	    owner.visibilityInput.setText( String.format(Locale.US, "%d", owner.userSettings.visibility) );
 	    owner.sealevelInput.setText( String.format(Locale.US, "%d", owner.userSettings.sealevel) );
 	    
 	    owner.updateRelativeStrength();
 	}
}
