/*
 * Runs a countdown in a dialog, measured in wall-clock seconds. start builds the dialog, wires the
 * four button listeners and records the start time. tick must then be called about once per
 * second; each live tick redraws the time and re-arms a one-shot broadcast alarm one second after
 * the previous tick time. The listeners change extraSeconds or paused on this shared object. While
 * paused, each tick adds a second to extraSeconds, so the remaining time holds still.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CountdownTimer {
	int initialTime;
	int defaultTime;
	Dialog dialog;

	long startSeconds = 0;
	long lastTickMillis = 0;
	TextView remainingTimeView;
	TextView qualifierView;
	long extraSeconds = 0;
	long elapsedSeconds = 0;
	Activity activity;
	boolean finished = false;
	boolean paused = false;
	
	/**
	 * A fixed request code with flags 0 yields the same PendingIntent on each call, so a new alarm
	 * replaces the pending one instead of adding another.
	 */
	private void scheduleAlarm(Context context, long triggerTime) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi;
		Intent i = new Intent(
				"act3615.action");
		pi = PendingIntent.getBroadcast(context, 11, i, 0);
		am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
	}

	void show() {
		if ( dialog != null)
			dialog.show();
	}
	
	/**
	 * Remaining seconds are start plus extra minus the given epoch second. For example, start
	 * 1000, extra 600 and seconds 1075 leave 525, shown as 8min:45; seconds under 10 get a leading
	 * zero.
	 */
	void updateTimeText(long seconds) {
		elapsedSeconds = seconds;
		long remaining = startSeconds+ extraSeconds - elapsedSeconds;
		long min = remaining/60;
		long sec = remaining - min*60;
		if( sec < 10 ) {
			setRemainingText(min + "min:0" + sec);
		} else {
			setRemainingText(min + "min:" + sec);
		}
	}
	
	void start(Activity activity, int initialDelaySeconds, String queryTime) {
		this.activity = activity;

		extraSeconds = initialDelaySeconds;
		dialog = new Dialog(activity, R.style.DialogSlideAnim);
		long currentTimeMillis = System.currentTimeMillis();
		lastTickMillis = currentTimeMillis;
		// Once updateTimeText sets elapsedSeconds to the current epoch second, the remaining time
		// equals the requested delay.
		startSeconds = (int) (currentTimeMillis / 1000);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timerui);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		String pause = activity.getString(R.string.timerpause);
		String unpause = activity.getString(R.string.timercontinue);

		remainingTimeView = dialog.findViewById(R.id.remainingtime);
		qualifierView = dialog.findViewById(R.id.timequalifier);
		int min = (int) (initialDelaySeconds / 60);
		// Delays longer than 120 minutes also show queryTime in the qualifier line.
		if( min > 120 ) {
			qualifierView.setText(queryTime);
			qualifierView.setVisibility(View.VISIBLE);
		}

		Button addTime = dialog.findViewById(R.id.plustime);
		addTime.setOnClickListener(new PlusTimeClickListener(this));
		
		Button removeTime = dialog.findViewById(R.id.minustime);
		removeTime.setOnClickListener(new MinusTimeClickListener(this));
		
		Button stopTimer = dialog.findViewById(R.id.stopptimer);
		stopTimer.setOnClickListener(new StopTimerClickListener(this));;
		
		Button pauseTimer = dialog.findViewById(R.id.pausetimer);
		pauseTimer.setOnClickListener(new PauseTimerClickListener(this, pauseTimer, pause, unpause));;

		finished = false;
		dialog.show();	
	}
	
	void tick(Context context) {
		long currentTimeMillis = System.currentTimeMillis();
		// Advances by exactly one second instead of reading the clock, so alarm times stay on a
		// one-second grid from the start time.
		lastTickMillis += 1000;
        if (paused ) {
            extraSeconds++;
        }
		if ( finished ) {
			return;
		}
		// Uses elapsedSeconds from the last update, so this checks the remaining time that was
		// last shown.
		if (startSeconds - elapsedSeconds + extraSeconds > 0) {
			updateTimeText((int) (currentTimeMillis / 1000));
			scheduleAlarm(context, lastTickMillis);
		} else {
	        // No alarm is scheduled on this path, so the alarm-driven ticks stop once the sound
	        // plays and the dialog closes.
	        PersonLocationStore.getInstance().playSound(R.raw.
                scoring, 1.0f);
			finished = true;
			paused = false;
			dialog.dismiss();
		}
	}
	
	void setRemainingText(String msg) {
        if (remainingTimeView != null) {
            remainingTimeView.setText(msg);
        }
	}
}
