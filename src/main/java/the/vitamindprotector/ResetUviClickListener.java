/*
 * Clears the user's own UV index by storing -1, plays the close sound, closes the dialog and
 * notifies the listener with 0.
 */
package the.vitamindprotector;

import android.view.View;

class ResetUviClickListener implements View.OnClickListener {
	final UviSettingFragment owner;

	ResetUviClickListener(UviSettingFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		PersonLocationStore appState = PersonLocationStore.getInstance();
 		appState.playSound(R.raw.close, 1f);
		appState.setUserUvi(-1f);
 		owner.dismiss();
 		owner.listener.onSelected(0);
	}
}
