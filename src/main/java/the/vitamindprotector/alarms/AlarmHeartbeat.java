/*
 * Keeps a daily alarm cycle going: scheduleHeartbeat arms a wake-up broadcast back to this
 * receiver. On that broadcast, onReceive arms the next heartbeat, refreshes SunAdvisor and, by its
 * advice type, calls scheduleAlarm for reminder and intense-period alarms. scheduleAlarm routes
 * each phase to one of four receivers, with the phase name as the "sunsitu" extra. Alarms with the
 * same request code and receiver share one PendingIntent, so setting one replaces the earlier one.
 */
package the.vitamindprotector.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import java.util.Calendar;

import the.vitamindprotector.PillPhase;
import the.vitamindprotector.SunAdvisor;

public class AlarmHeartbeat extends BroadcastReceiver {

    /**
     * Arms a one-shot wake-up alarm for hour:minute today; seconds stay those of the current time,
     * and a time already past is not moved to tomorrow. Phases other than the four routed ones
     * schedule nothing.
     */
    public void scheduleAlarm(Context context,int hour, int minute,PillPhase situation, int hash)
    {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY,hour );
        cal.set(Calendar.MINUTE, minute);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent;
        if (situation == PillPhase.Pill_Only || situation == PillPhase.Pill_Sun )
                 intent= new Intent(context,    AlarmNotif.class);
        else if (situation== PillPhase.Final_IntenseStart)
            intent = new Intent(context, AlarmDangerStart.class);
        else if (situation== PillPhase.Final_IntenseEnd)
            intent = new Intent(context, AlarmDangerEnd.class);
        else if (situation== PillPhase.Final_IntenseNight)
            intent = new Intent(context, AlarmIntenseNight.class);
        else return;
        intent.putExtra("sunsitu",situation.name());
        PendingIntent pendingIntent =PendingIntent.getBroadcast(context, hash, intent, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * The next heartbeat is 5:30:00 today plus delayMs plus secondsDelay, so a delay of 1 gives
     * 5:30:01 tomorrow. Request code 0 makes each call replace the previous heartbeat.
     */
    public void scheduleHeartbeat (Context context,int secondsDelay,boolean soon)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 5);
        cal.set(Calendar.MINUTE, 30);
        cal.set(Calendar.SECOND, 0);
        // The int product 86,400,000 does not overflow; soon swaps the day offset for 20 s, so
        // secondsDelay 1 gives 5:30:21 today.
        long delayMs = 24*3600*1000; // 24 hrs
        if (soon) delayMs = 20000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmHeartbeat.class);
        intent.putExtra("dailybaseevent",Boolean.TRUE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+secondsDelay*1000 + delayMs, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the heartbeat's own broadcast carries this extra; any other broadcast does nothing.
        if (intent.hasExtra("dailybaseevent"))
        {
            // The next day's heartbeat is armed before the advice work, so the cycle continues
            // even if a later step throws.
            scheduleHeartbeat(context,1,false);
            SunAdvisor sunAdvisor = SunAdvisor.getInstance(context);
            Time t = new Time();
            t.setToNow();
            sunAdvisor.refresh(context);
            PillPhase situation = sunAdvisor.getAdviceType();

            // Outside the 5 o'clock hour, reminders use the current time and so fire at once.
            int hour =t.hour, minute =t.minute;
            // Fractional hours, e.g. 14:30 gives 14.5, the form compared with the dose times
            // below.
            float now = t.hour+t.minute/60.0f;

            // the daily heartbeat fires at 5:30; its reminders are moved to 9:00
            if (hour == 5){
                hour =9;
                minute =0;
            }
            if (situation== PillPhase.Pill_Only )
            {
                scheduleAlarm(context,hour,minute,situation,1);
            }
            else if (  situation== PillPhase.Pill_Sun)
            {
                scheduleAlarm(context,hour,minute,situation,1);
            }

            else if  ( situation== PillPhase.Base_ToIntense  )
            {
                float intenseStart = sunAdvisor.getDoseLow();
                float intenseEnd =  sunAdvisor.getDoseMid();
                // The start alarm is set for a non-negative low dose time when now is before the
                // mid dose time; a low dose time already past fires at once. Otherwise a Pill_Sun
                // reminder is set for hour:minute.
                if (intenseStart >=0.0f && now < intenseEnd){
                    // Splits fractional hours by truncation: 13.75 gives hour 13 and minute 45.
                    // Request code 2 keeps the start alarm apart from the reminders.
                    int hrsStart = (int)intenseStart;
                    scheduleAlarm(context,  hrsStart,  (int)((intenseStart-hrsStart)*60.0f)  , PillPhase.Final_IntenseStart,2);

                } else {
                    scheduleAlarm(context,hour,minute,PillPhase.Pill_Sun,1);
                }
                float intenseLast =  sunAdvisor.getDoseHigh();
                int hrsLast = (int)intenseLast;
                // The night alarm is set on either branch, at the high dose time, with its own
                // request code 3.
                scheduleAlarm(context,  hrsLast,  (int)((intenseLast-hrsLast)*60.0f)  , PillPhase.Final_IntenseNight,3);

            }
        }
    }
}
