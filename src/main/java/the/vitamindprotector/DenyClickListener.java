/*
 * On a tap of the deny button, shows a titleless notice dialog in a sliding style. It then
 * schedules a task that, three seconds later, closes the wizard, the notice and the activity.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

class DenyClickListener implements View.OnClickListener {
	final StartPage4Fragment owner;

	DenyClickListener(StartPage4Fragment startPage4Fragment) {
		owner = startPage4Fragment;
	}

	@Override
	public void onClick(View view) {
		Dialog dialog = new Dialog(owner.activity, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.resultdeny);
		dialog.show();
		// Each tap gets its own Timer, which is handed to the task so the task can cancel it after
		// running. The task runs on that timer's thread, not the UI thread.
		Timer timer = new Timer();
		TimerTask timerTask = new DenyDismissTask(this, dialog, timer);
		timer.schedule(timerTask, 3000L);
	}
}
