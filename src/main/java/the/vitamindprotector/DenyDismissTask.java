package the.vitamindprotector;

import android.app.Dialog;

import java.util.TimerTask;

class DenyDismissTask extends TimerTask {
	final DenyClickListener owner;

	DenyDismissTask(DenyClickListener denyClickListener, Dialog dialog) {
		owner = denyClickListener;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Tells the wizard it is done, then closes the notice, then finishes the activity.
		owner.owner.listener.onNavigate(true, 0);
		dialog.dismiss();
		owner.owner.activity.finish();
	}

	private final Dialog dialog;
}
