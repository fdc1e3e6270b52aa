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
     * Sets one reminder for today at hour:minute, keeping the current seconds. A time already past
     * fires at once. hash is the request code, so a later alarm to the same receiver with the same
     * code replaces this one.
     */
    public void scheduleAlarm(Context context,int hour, int minute,PillPhase situation, int hash)
    {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY,hour );
        cal.set(Calendar.MINUTE, minute);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent2;
        if (situation == PillPhase.Pill_Only || situation == PillPhase.Pill_Sun )
                 intent2= new Intent(context,    AlarmNotif.class);
        else if (situation== PillPhase.Final_IntenseStart)
            intent2 = new Intent(context, AlarmDangerStart.class);
        else if (situation== PillPhase.Final_IntenseEnd)
            intent2 = new Intent(context, AlarmDangerEnd.class);
        else if (situation== PillPhase.Final_IntenseNight)
            intent2 = new Intent(context, AlarmIntenseNight.class);
        else return;
        intent2.putExtra("sunsitu",situation.name());
        PendingIntent pendingIntent2 =PendingIntent.getBroadcast(context, hash, intent2, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent2);
    }

    /**
     * The next heartbeat is 5:30:00 today plus mul_ms plus secondsDelay, so a delay of 1 gives
     * 5:30:01 tomorrow. Request code 0 makes each call replace the previous heartbeat.
     */
    public void scheduleHeartbeat (Context context,int secondsDelay,boolean short_ver)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.set(Calendar.HOUR_OF_DAY, 5);
        cal.set(Calendar.MINUTE, 30);
        cal.set(Calendar.SECOND, 0);
        long mul_ms = 24*3600*1000; // 24 hrs
        if (short_ver) mul_ms = 20000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmHeartbeat.class);
        intent.putExtra("dailybaseevent",Boolean.TRUE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis()+secondsDelay*1000 + mul_ms, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.hasExtra("dailybaseevent"))
        {
            // Rescheduled first so the daily chain continues even if the steps below throw.
            scheduleHeartbeat(context,1,false);
            SunAdvisor sunAdvisor = SunAdvisor.getInstance(context);
            Time t = new Time();
            t.setToNow();
            sunAdvisor.refresh(context);
            PillPhase situation = sunAdvisor.getAdviceType();

            int hs =t.hour, ms =t.minute;
            float hsf = (float)t.hour, msf=(float)t.minute;
            // Fractional hours to compare with the dose times, e.g. 14:45 gives 14.75.
            float thiscurrent = hsf+msf/60.0f;

            // the daily heartbeat fires at 5:30; its reminders are moved to 9:00
            if (hs == 5){
                hs =9;
                ms =0;
            }
            if (situation== PillPhase.Pill_Only )
            {
                scheduleAlarm(context,hs,ms,situation,1);
            }
            else if (  situation== PillPhase.Pill_Sun)
            {
                scheduleAlarm(context,hs,ms,situation,1);
            }

            else if  ( situation== PillPhase.Base_ToIntense  )
            {
                float int_start = sunAdvisor.getDoseLow();
                float int_end =  sunAdvisor.getDoseMid();
                // The start alarm is set for a non-negative low dose time when now is before the
                // mid dose time; a low dose time already past fires at once. Otherwise a Pill_Sun
                // reminder is set for hs:ms.
                if (int_start >=0.0f && thiscurrent < int_end){
                    int hrsStart = (int)int_start;
                    scheduleAlarm(context,  hrsStart,  (int)((int_start-hrsStart)*60.0f)  , PillPhase.Final_IntenseStart,2);

                } else {
                    scheduleAlarm(context,hs,ms,PillPhase.Pill_Sun,1);
                }
                float int_last =  sunAdvisor.getDoseHigh();
                int hrsLast = (int)int_last;
                // The night alarm is set on either branch. 21.75 becomes 21:45.
                scheduleAlarm(context,  hrsLast,  (int)((int_last-hrsLast)*60.0f)  , PillPhase.Final_IntenseNight,3);

            }
        }
    }
}
