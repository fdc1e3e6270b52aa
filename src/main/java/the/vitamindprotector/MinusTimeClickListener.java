/*
 * Takes five minutes off the shared countdown and redraws the remaining time at the current epoch
 * second.
 */
package the.vitamindprotector;

import android.view.View;

class MinusTimeClickListener implements View.OnClickListener {
    final CountdownTimer timer;

    MinusTimeClickListener(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        // Takes off 300 seconds. If this drops the remaining time to zero or below, the next tick
        // finishes the timer.
        timer.extraSeconds -= 5*60;
        int currentTime = (int) (System.currentTimeMillis()/1000);
        timer.updateTimeText(currentTime);
    }
}
