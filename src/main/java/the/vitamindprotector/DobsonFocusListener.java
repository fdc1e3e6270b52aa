/*
 * When the ozone field loses focus, clamps its number to 30–2000, rewriting the field if it was
 * outside, and stores it in the user settings.
 */
package the.vitamindprotector;

import android.view.View;

class DobsonFocusListener implements View.OnFocusChangeListener {
	final SkyDetailsFragment owner;

	DobsonFocusListener(SkyDetailsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			int ozon = owner.clampInput(owner.dobsonInput, 30, 2000);
	        owner.userSettings.dobson = ozon;
		}
	}
}
