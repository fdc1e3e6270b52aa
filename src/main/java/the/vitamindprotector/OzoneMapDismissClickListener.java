/*
 * Click handler that dismisses the Dialog passed at construction; the SkyDetailsFragment owner is
 * stored but never read here, and the clicked view is ignored.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.view.View;

class OzoneMapDismissClickListener implements View.OnClickListener {
	final SkyDetailsFragment owner;

	OzoneMapDismissClickListener(SkyDetailsFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	

	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		// Closes only the map dialog; the sky details dialog stays open.
		dialog.dismiss();
	}
}
