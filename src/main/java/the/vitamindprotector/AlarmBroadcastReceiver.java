package the.vitamindprotector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity2.nowFragment != null) {
            CountdownTimer cb = MainActivity2.nowFragment.getCountdownClickHandler();
            if (cb != null)
                cb.tick(context);
        }
    }
}
