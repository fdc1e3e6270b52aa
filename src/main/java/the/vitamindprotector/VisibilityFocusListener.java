/*
 * When the visibility field loses focus, clamps it to 2–200, rewriting the field if it was
 * outside, and stores it in the user settings.
 */
package the.vitamindprotector;

import android.view.View;

class VisibilityFocusListener implements View.OnFocusChangeListener {
	final SkyDetailsFragment owner;

	VisibilityFocusListener(SkyDetailsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			int visibility = owner.clampInput(owner.visibilityInput, 2, 200);
	        owner.userSettings.visibility = visibility;
		}
	}
}
