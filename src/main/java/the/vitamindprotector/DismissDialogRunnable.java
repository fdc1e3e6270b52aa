/*
 * Closes a dialog when run after a delayed post; the isShowing check makes a late run after the
 * dialog already closed do nothing.
 */
package the.vitamindprotector;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
	final SkyDetailsFragment owner;

	DismissDialogRunnable(SkyDetailsFragment owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
    private final Dialog dialog;

    @Override
  	public void run() {
      	if (dialog.isShowing()) {
      	    dialog.dismiss();
      	}
 	}
}
