/*
 * Reads the typed UV index clamped to 0–30, with a matching sound, stores it, closes the dialog
 * and notifies the listener with 0.
 */
package the.vitamindprotector;

import android.view.View;

class SetUviClickListener implements View.OnClickListener {
	final UviSettingFragment owner;

	SetUviClickListener(UviSettingFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		float uvi = owner.readUvi(owner.uviInput, 0, 30);
		PersonLocationStore appState = PersonLocationStore.getInstance();
		appState.setUserUvi(uvi);
 		owner.dismiss();
		owner.listener.onSelected(0);
	}
}
