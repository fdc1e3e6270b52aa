/*
 * Checks the main screen's texts (minutes, UV index, sunscreen factor, place and time) and how
 * menu choices, the refresh icon and the day dialog change them. freshProcess and startAtNoon are
 * shared with the other test classes: the first clears statics, the second builds an offline
 * activity, then fixes the store's date and clock and recomputes the curves before updating the
 * texts, so every test starts from one known noon. text and minutes read results back from the
 * views.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    // each test starts the app as a new process would, without the singletons of the last
    static void freshProcess() {
        // Must run before an activity is built, so that the store, adviser and fragment the
        // activity reaches are not those left over from an earlier test.
        ReflectionHelpers.setStaticField(PersonLocationStore.class, "instance", null);
        ReflectionHelpers.setStaticField(SunAdvisor.class, "instance", null);
        MainActivity2.nowFragment = null;
    }

    static MainActivity2 startAtNoon() {
        freshProcess();
        StartApp.setOnline(false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Idling first lets the startup work finish, so it cannot overwrite the clock fields set
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // a clear June noon in Berlin, as the clock fields of the store hold it
        PersonLocationStore store = PersonLocationStore.getInstance();
        store.setDayOfYear(172);
        store.setHour(13);
        store.setMinute(15);
        store.setGmtOffset(3600);
        store.setDstMode(1);
        // The curves are recomputed for day 172 and the store's location before updateTexts, so
        // the texts come from this date and not from the startup clock.
        store.getModel().computeCurvesIfChanged(new OzoneModel(), store.getCurrentLocation(), 172, 3600, 3600, true);
        main.updateTexts();
        return main;
    }

    static String text(MainActivity2 main, int id) {
        // Throws ClassCastException when the id belongs to a view that is not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMinutesUvIndexPlaceAndTime() {
        MainActivity2 main = startAtNoon();
        // The minutes are preceded by a space or a greater-than sign.
        assertTrue(text(main, R.id.mainminutes), text(main, R.id.mainminutes).matches("[ >]\\d+ minutes"));
        float uvi = Float.parseFloat(text(main, R.id.mainuvi).replace("UVI ", ""));
        assertTrue("UVI " + uvi, uvi > 5 && uvi < 10);
        assertEquals("Berlin  13h15", text(main, R.id.locationandtime));

        PersonLocationStore.getInstance().setUserUvi(7.5f);
        main.updateTexts();
        // A user UVI is marked as user provided; after the refresh icon, the plain computed form
        // without the mark comes back.
        assertEquals("UVI 7.5 user provided", text(main, R.id.mainuvi));
        main.findViewById(R.id.refreshtime).performClick();
        assertTrue(text(main, R.id.mainuvi).matches("UVI \\d+\\.\\d"));
    }

    @Test
    public void cloudAndSunscreenChoicesLengthenTheTime() {
        MainActivity2 main = startAtNoon();
        String clear = text(main, R.id.mainminutes);
        main.onMenuItemClick(new RoboMenuItem(R.id.cloud50));
        String cloudy = text(main, R.id.mainminutes);
        assertNotEquals(clear, cloudy);
        assertTrue(text(main, R.id.mainuvi).startsWith("UVI "));
        main.onMenuItemClick(new RoboMenuItem(R.id.spf30));
        assertEquals("30", text(main, R.id.mainspfvalue));
        assertTrue(minutes(text(main, R.id.mainminutes)) > minutes(cloudy));
    }

    @Test
    public void theRefreshIconTakesTodaysDaylightSavingHourAfterTheDayDialog() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        TimeZone.setDefault(berlin);
        // the framework's clock (Time) set to the wall clock that Calendar reads
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        try {
            freshProcess();
            StartApp.setOnline(false);
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            // the day bar moved to a day whose daylight-saving hour differs from today's
            DayFragment day = (DayFragment) FriendsAndPlacesTest.open(main, R.id.startdayb, "daydialog");
            SeekBar bar = (SeekBar) day.getView().findViewById(R.id.dayofyear_bar);
            bar.setProgress(berlin.inDaylightTime(new Date()) ? 355 : 172);
            // setProgress alone does not call onStopTrackingTouch, so the listener is called by
            // hand to make the dialog take the new day.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            day.dismiss();
            PersonLocationStore store = PersonLocationStore.getInstance();
            assertNotEquals(0, store.getDstOffset());
            main.findViewById(R.id.refreshtime).performClick();
            assertEquals(0, store.getDstOffset());
        } finally {
            // The default zone is restored even when an assertion fails, because later tests in
            // the same JVM read it.
            TimeZone.setDefault(zone);
        }
    }

    static int minutes(String text) {
        // Returns the first run of digits: " 42 minutes" gives 42 and ">120 minutes" gives 120; in
        // a text without digits replaceAll changes nothing and parseInt throws
        // NumberFormatException.
        return Integer.parseInt(text.replaceAll("^\\D*(\\d+).*$", "$1"));
    }
}
