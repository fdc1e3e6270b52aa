package the.vitamindprotector;

import android.view.View;

/**
 * Resets the timer's initial time to its default and drops all added or removed minutes; paused,
 * finished and the dialog are left as they are.
 */
class StopTimerClickListener implements View.OnClickListener {
    final CountdownTimer timer;

    StopTimerClickListener(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        timer.initialTime = timer.defaultTime;
        timer.extraSeconds = 0;
    }
}
