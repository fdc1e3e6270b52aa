/*
 * When the altitude field loses focus, clamps it to 0–4000, rewriting the field if it was outside,
 * and stores it in the user settings.
 */
package the.vitamindprotector;

import android.view.View;

class SealevelFocusListener implements View.OnFocusChangeListener {
	final SkyDetailsFragment owner;

	SealevelFocusListener(SkyDetailsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			int sealevel = owner.clampInput(owner.sealevelInput, 0, 4000);
	        owner.userSettings.sealevel = sealevel;
		}
	}
}
