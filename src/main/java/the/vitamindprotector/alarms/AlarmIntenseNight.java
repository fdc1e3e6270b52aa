/*
 * Handles the Final_IntenseNight alarm from AlarmHeartbeat: it reads the phase name from the
 * "sunsitu" extra and hands that phase to NotificationHelper to update the notifications.
 */
package the.vitamindprotector.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import the.vitamindprotector.NotificationHelper;
import the.vitamindprotector.PillPhase;

public class AlarmIntenseNight  extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.hasExtra("sunsitu"))
        {
            String phaseName = intent.getExtras().getString("sunsitu");
            // valueOf throws for a name matching no PillPhase constant; names written by
            // scheduleAlarm always match.
            PillPhase situation = PillPhase.valueOf(phaseName);
            new NotificationHelper().updateNotifications(context,situation);
        }
    }
}
