/*
 * Saves the sky dialog's values into the current location, switches vibration, notifications and
 * sound on, closes the dialog, recomputes the curves for today and shows the result popup.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.view.View;

class SaveSkyClickListener implements View.OnClickListener {
	final SkyDetailsFragment owner;

	SaveSkyClickListener(SkyDetailsFragment owner, PersonLocationStore appState,
			Activity activity) {
		this.owner = owner;
		this.appState = appState;
		this.activity = activity;
	}
	
	private final PersonLocationStore appState;
	private final Activity activity;
	
	@Override
	public void onClick(View view) {
   		// Copies the dialog's values into the PersonLocationStore location before the curves are recomputed from it.
   		owner.applyInputs();
   		
			appState.vibrateEnabled = true;
			appState.notificationsEnabled = true;
			appState.soundEnabled = true;
			
   		owner.dismiss();
   		
		owner.calculator.computeCurvesIfChanged(
				owner.ozoneCurve, appState.getCurrentLocation(), (int) appState.getDayOfYear(),
				appState.getGmtOffset(), appState.getDstOffset(), true);

		// Reads the text updateRelativeStrength last wrote, such as "95 %", rather than computing
		// the strength again.
		String resultText = owner.relativeStrength.getText().toString();
		owner.showResult(activity, resultText);
 	}
}
