/*
 * Toggles the shared timer's paused flag and swaps the button label to match: the unpause label
 * shows while paused, the pause label while running.
 */
package the.vitamindprotector;

import android.view.View;
import android.widget.Button;

class PauseTimerClickListener implements View.OnClickListener {
    final CountdownTimer timer;
    private final Button pauseTimer;
    private final String unpause;
    private final String pause;

    PauseTimerClickListener(CountdownTimer timer, Button pauseTimer, String pause, String unpause) {
        this.timer = timer;
        this.pauseTimer = pauseTimer;
        this.pause = pause;
        this.unpause = unpause;
    }

    @Override
    public void onClick(View v) {
        // Only the flag changes here. CountdownTimer.tick adds a second to extraSeconds on each
        // paused tick, and that is what freezes the remaining time.
        if (timer.paused) {
            pauseTimer.setText(pause);
            timer.paused = false;
        }
        else {
            pauseTimer.setText(unpause);
            timer.paused = true;
        }
    }
}
