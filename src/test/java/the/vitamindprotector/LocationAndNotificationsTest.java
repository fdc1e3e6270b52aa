/*
 * Checks what a location fix becomes on the main screen: a geocoded place name or rounded
 * coordinates on the location line, a saved name, a UV index, and the alarms the app schedules
 * from it. The shared start resets the singletons, sets the network, enables the network provider
 * and simulates a fix, in that order, so the activity built afterwards sees all of it. alarmFor
 * and fire let a test find a scheduled alarm by its receiver class and deliver it by hand,
 * chaining the heartbeat to the strong UV alarm and its notification.
 */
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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocationAndNotificationsTest {

    // a geocoder without its service answers null
    @Implements(Geocoder.class)
    public static class NoServiceGeocoder {
        /**
         * Replaces Geocoder.getFromLocation only in tests that list this class in their Config
         * shadows, and answers null for every coordinate and maxResults.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return null;
        }
    }

    // Starts the main screen online with a network fix just outside Berlin, in Potsdam.
    static MainActivity2 startWithFix() throws Exception {
        return startWithFix(true, 52.40, 13.07, "Potsdam");
    }

    /**
     * The place argument is only a prefix the location line must start with before the activity is
     * returned, so a caller can wait for a coordinate text such as Location 52.4N 13.1E as well as
     * for a name.
     */
    static MainActivity2 startWithFix(boolean online, double latitude, double longitude, final String place) throws Exception {
        MainScreenTest.freshProcess();
        StartApp.setOnline(online);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The provider is enabled and the fix simulated before the activity is built, so the fix
        // is already available when the screen starts.
        shadowOf(manager).simulateLocation(fix);
        final MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        FriendsAndPlacesTest.waitFor(() -> MainScreenTest.text(main, R.id.locationandtime).startsWith(place));
        return main;
    }

    /**
     * Walks the alarms held by the shadow AlarmManager and returns the first whose PendingIntent
     * names the given receiver class by its full name, or null when none does, which lets callers
     * poll until the app has scheduled it.
     */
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
        // A new receiver is made through its no-argument constructor and called directly on this
        // thread, bypassing the AlarmManager, so the receiver class needs an accessible
        // no-argument constructor.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).newInstance();
        receiver.onReceive(context, intent);
    }

    @Test
    public void aFixIsNamedAndShownOnTheMainScreen() throws Exception {
        MainActivity2 main = startWithFix();
        // Two spaces separate the place from the time, as in Berlin  13h15.
        assertTrue(MainScreenTest.text(main, R.id.locationandtime).startsWith("Potsdam  "));
        // The geocoded name is also kept under mLastValidLoc_name in the fasterloc preferences.
        assertEquals("Potsdam", main.getSharedPreferences("fasterloc", Context.MODE_PRIVATE).getString("mLastValidLoc_name", null));
    }

    @Test
    @Config(shadows = NoServiceGeocoder.class)
    public void aFixTheGeocoderCannotNameIsShownAsCoordinatesAndStartsTheHeartbeat() throws Exception {
        // With the geocoder answering null, 52.40 and 13.07 are shown with one decimal each, 13.07
        // rounding to 13.1, and E for the positive longitude.
        MainActivity2 main = startWithFix(true, 52.40, 13.07, "Location 52.4N 13.1E");
        final AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Two seconds of main looper time let delayed work posted at startup run before the
        // heartbeat alarm is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        FriendsAndPlacesTest.waitFor(() -> alarmFor(alarms, the.vitamindprotector.alarms.AlarmHeartbeat.class) != null);
        assertNotNull(alarmFor(alarms, the.vitamindprotector.alarms.AlarmHeartbeat.class));
    }

    // the first fix arrives after the start, a few kilometres from the capital the places begin with
    @Test
    public void aFirstFixNearTheCapitalIsSaved() throws Exception {
        MainScreenTest.freshProcess();
        StartApp.setOnline(false);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(52.56);
        fix.setLongitude(13.46);
        fix.setTime(System.currentTimeMillis());
        // The fix arrives only after the activity is built, so it reaches a screen that is already
        // running.
        shadowOf(manager).simulateLocation(fix);
        // Idling runs the posted work; offline, 52.56 and 13.46 are rounded to 52.6N and 13.5E.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainScreenTest.text(main, R.id.locationandtime).startsWith("Location 52.6N 13.5E  "));
    }

    @Test
    public void offlineAFixIsShownAsCoordinatesWithItsUvIndex() throws Exception {
        // Offline the fix is shown as coordinates, so only the Location prefix is awaited; the
        // negative longitude -9.1 is printed as 9.1W.
        MainActivity2 main = startWithFix(false, 38.7, -9.1, "Location");
        assertTrue(MainScreenTest.text(main, R.id.locationandtime).startsWith("Location 38.7N 9.1W  "));
        assertTrue(MainScreenTest.text(main, R.id.mainuvi).matches("UVI \\d+\\.\\d"));
        // The store keeps the latitude as a float, so it is compared to within 0.01.
        assertEquals(38.7f, PersonLocationStore.getInstance().getCurrentLocation().latitude, 0.01f);
    }

    @Test
    public void theHeartbeatSchedulesTheStrongUvAlarmThatPostsANotification() throws Exception {
        final MainActivity2 main = startWithFix();
        final AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        FriendsAndPlacesTest.waitFor(() -> alarmFor(alarms, the.vitamindprotector.alarms.AlarmHeartbeat.class) != null);

        // the daily heartbeat at 5:30 on a clear summer day warns of the strong UV to come
        Calendar morning = Calendar.getInstance(TimeZone.getDefault());
        // Only month, day, hour and minute are set, so the year, seconds and milliseconds stay
        // those of the current clock; SystemClock then moves the device clock to that morning
        // before the heartbeat fires.
        morning.set(Calendar.MONTH, Calendar.JUNE);
        morning.set(Calendar.DAY_OF_MONTH, 21);
        morning.set(Calendar.HOUR_OF_DAY, 5);
        morning.set(Calendar.MINUTE, 30);
        SystemClock.setCurrentTimeMillis(morning.getTimeInMillis());
        fire(main, alarmFor(alarms, the.vitamindprotector.alarms.AlarmHeartbeat.class));

        ScheduledAlarm strongUv = alarmFor(alarms, the.vitamindprotector.alarms.AlarmDangerStart.class);
        assertNotNull(strongUv);
        // set for the low dose time, later in the morning
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(strongUv.triggerAtTime);
        // The trigger hour, read in the default time zone, must come after 5, the hour the
        // heartbeat fired.
        assertTrue(start.get(Calendar.HOUR_OF_DAY) > 5);
        fire(main, strongUv);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 2 carries the strong UV text; the pattern fixes skin type 2 and lets
        // only the start and end times vary, as hours and two-digit minutes.
        Notification notification = shadowOf(notifications).getNotification(2);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.matches("Strong UV for skin type 2 from \\d+h\\d\\d until \\d+h\\d\\d"));
    }
}
