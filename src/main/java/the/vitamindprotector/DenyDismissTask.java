package the.vitamindprotector;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class DenyDismissTask extends TimerTask {
	final DenyClickListener owner;

	DenyDismissTask(DenyClickListener denyClickListener, Dialog dialog, Timer timer) {
		owner = denyClickListener;
		this.dialog = dialog;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Tells the wizard it is done, then closes the notice, then finishes the activity. The
		// timer, which runs only this task, then ends its thread.
		owner.owner.listener.onNavigate(true, 0);
		dialog.dismiss();
		owner.owner.activity.finish();
		timer.cancel();
	}

	private final Dialog dialog;
	private final Timer timer;
}
