/*
 * Adds five minutes (300 seconds) to the shared countdown and redraws the remaining time at the
 * current epoch second.
 */
package the.vitamindprotector;

import android.content.Intent;
import android.view.View;

class PlusTimeClickListener implements View.OnClickListener {
    final CountdownTimer timer;

    PlusTimeClickListener(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        // Broadcasts the same action string that the timer's alarm fires, so whatever listens for
        // that alarm runs at once.
        timer.activity.sendBroadcast(new Intent("act3615.action"));
        timer.extraSeconds += 5*60;
        int currentTime = (int) (System.currentTimeMillis()/1000);
        timer.updateTimeText(currentTime);
    }
}
