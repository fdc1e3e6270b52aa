/*
 * Click listener that dismisses the dialog it was built with whenever the view it is attached to
 * is clicked.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
