/*
 * Timer task that closes the result dialog once its delay has passed, then cancels the timer that
 * ran it.
 */
package the.vitamindprotector;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class DismissDialogTask extends TimerTask {
	final SkyDetailsFragment owner;

	DismissDialogTask(SkyDetailsFragment owner, Dialog dialog,
			Timer timer) {
		this.owner = owner;
		this.dialog = dialog;
		this.timer = timer;
	}


	private final Dialog dialog;
	private final Timer timer;
	    
	    @Override
	     public void run() {
	             dialog.dismiss();
	             // Cancelling ends the timer's background thread, since this one-shot task is the
	             // only one scheduled on it.
	             timer.cancel(); //this will cancel the timer
	    }
}
