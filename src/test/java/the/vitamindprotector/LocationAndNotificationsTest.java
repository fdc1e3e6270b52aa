package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocationAndNotificationsTest {

    // Starts the main screen online with a network fix just outside Berlin, in Potsdam.
    static MainActivity2 startWithFix() throws Exception {
        return startWithFix(true, 52.40, 13.07, "Potsdam");
    }

    static MainActivity2 startWithFix(boolean online, double latitude, double longitude, final String place) throws Exception {
        MainScreenTest.freshProcess();
        StartApp.setOnline(online);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        FriendsAndPlacesTest.waitFor(() -> MainScreenTest.text(main, R.id.locationandtime).startsWith(place));
        return main;
    }

    static ScheduledAlarm alarmFor(AlarmManager alarms, Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        return null;
    }

    // The alarm goes off: its receiver gets its intent, as the device delivers it.
    static void fire(Context context, ScheduledAlarm alarm) throws Exception {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance();
        receiver.onReceive(context, intent);
    }

    @Test
    public void aFixIsNamedAndShownOnTheMainScreen() throws Exception {
        MainActivity2 main = startWithFix();
        assertTrue(MainScreenTest.text(main, R.id.locationandtime).startsWith("Potsdam  "));
        assertEquals("Potsdam", main.getSharedPreferences("fasterloc", Context.MODE_PRIVATE).getString("mLastValidLoc_name", null));
    }

    @Test
    public void offlineAFixIsShownAsCoordinatesWithItsUvIndex() throws Exception {
        MainActivity2 main = startWithFix(false, 38.7, -9.1, "Location");
        assertTrue(MainScreenTest.text(main, R.id.locationandtime).startsWith("Location 38.7N 9.1W  "));
        assertTrue(MainScreenTest.text(main, R.id.mainuvi).matches("UVI \\d+\\.\\d"));
        assertEquals(38.7f, PersonLocationStore.getInstance().getCurrentLocation().latitude, 0.01f);
    }

    @Test
    public void theHeartbeatSchedulesTheStrongUvAlarmThatPostsANotification() throws Exception {
        final MainActivity2 main = startWithFix();
        final AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        FriendsAndPlacesTest.waitFor(() -> alarmFor(alarms, the.vitamindprotector.alarms.AlarmHeartbeat.class) != null);

        // a clear summer noon
        Calendar noon = Calendar.getInstance(TimeZone.getDefault());
        noon.set(Calendar.MONTH, Calendar.JUNE);
        noon.set(Calendar.DAY_OF_MONTH, 21);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
        fire(main, alarmFor(alarms, the.vitamindprotector.alarms.AlarmHeartbeat.class));

        ScheduledAlarm strongUv = alarmFor(alarms, the.vitamindprotector.alarms.AlarmDangerStart.class);
        assertNotNull(strongUv);
        fire(main, strongUv);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(2);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.matches("Strong UV for skin type 2 from \\d+h\\d\\d until \\d+h\\d\\d"));
    }
}
