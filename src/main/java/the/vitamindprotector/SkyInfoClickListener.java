/*
 * Click handler that builds a new InfoDialog on every tap for skyinfo.html; the SkyDetailsFragment
 * is used only to reach its activity.
 */
package the.vitamindprotector;

import android.view.View;

class SkyInfoClickListener implements View.OnClickListener {
	final SkyDetailsFragment owner;

	SkyInfoClickListener(SkyDetailsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View w) {
		InfoDialog id = new InfoDialog();
		// Opens the sky help page with the fragment's current activity.
		id.showInfoDialog(owner.getActivity(), "skyinfo.html");
		}
}
