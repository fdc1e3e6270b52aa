/*
 * Forwards each received broadcast to the countdown timer of MainActivity2's current fragment by
 * calling tick with the receiving context, and does nothing when no fragment or timer is set.
 */
package the.vitamindprotector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity2.nowFragment != null) {
            CountdownTimer timer = MainActivity2.nowFragment.getCountdownTimer();
            if (timer != null)
                timer.tick(context);
        }
    }
}
