/*
 * Handles a click on the intense-end control. Once the activity has started, it schedules an alarm
 * for phase Final_IntenseEnd with code 4 at the current hour and one minute before now, then
 * pulses animation set 3 and opens dialog 3.
 */
package the.vitamindprotector;

import android.text.format.Time;
import android.view.View;

import the.vitamindprotector.alarms.AlarmHeartbeat;

class IntenseEndAlarmClickListener implements View.OnClickListener {
    final MainActivity2 activity;

    IntenseEndAlarmClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasStarted) {
            Time c = new Time();
            c.setToNow();
            AlarmHeartbeat p = new AlarmHeartbeat();
            p.scheduleAlarm(activity.getApplicationContext(), c.hour, (c.minute - 1), PillPhase.Final_IntenseEnd, 4);
        }
        activity.pulseAnimatorSets[3].start();
        activity.showDialogForIndex(3);
    }
}
