/*
 * Exercises the sun dialog's countdown timer, its bar chart's tap handling and its longest timer
 * length. The countdown tests sleep on the real clock and idle the main looper after each click or
 * broadcast, because the timer texts can only be checked once the posted work has run.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NowTest {

    @Test
    public void theCountdownRunsThroughTheAlarmReceiver() throws Exception {
        MainActivity2 main = MainScreenTest.startAtNoon();
        NowFragment now = (NowFragment) FriendsAndPlacesTest.open(main, R.id.startsuni, "sundialog");
        assertTrue(((TextView) now.mainText).getText().toString().contains("minutes"));
        // The start button comes first, then the timer button, which opens the length dialog that
        // is found below as the latest dialog.
        now.getView().findViewById(R.id.nowstart).performClick();
        now.getView().findViewById(R.id.nowtimer).performClick();
        // the timer counts the wall clock's whole seconds: start it early in one
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.length10min).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog timerDialog = ShadowDialog.getLatestDialog();
        TextView remaining = (TextView) timerDialog.findViewById(R.id.remainingtime);
        assertEquals("10min:00", remaining.getText().toString());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // Starting the timer must also leave an alarm with the AlarmManager.
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        // the timer reads the wall clock
        Thread.sleep(1100);
        // This broadcast makes the timer refresh its text; after 1.1 s at least one second has
        // passed, so 10min:00 has become 9min:5x.
        main.sendBroadcast(new Intent("act3615.action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remaining.getText().toString().matches("9min:5\\d"));

        // The plus button adds five minutes, turning 9min:5x into 14min:5x.
        timerDialog.findViewById(R.id.plustime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(remaining.getText().toString().matches("14min:5\\d"));

        // a reopened sun dialog keeps the running countdown
        now.dismiss();
        NowFragment again = (NowFragment) FriendsAndPlacesTest.open(main, R.id.startsunb, "sundialog");
        // Opened from the other start button, the new fragment hands back the very same timer
        // object.
        assertSame(now.getCountdownTimer(), again.getCountdownTimer());

        // One more broadcast after the stop button is needed before the closed dialog and the
        // scoring sound, played on the store's SoundPool read by reflection, can be checked.
        timerDialog.findViewById(R.id.stopptimer).performClick();
        main.sendBroadcast(new Intent("act3615.action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(timerDialog.isShowing());
        SoundPool sounds = ReflectionHelpers.getField(PersonLocationStore.getInstance(), "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.scoring));
    }

    // drawn 1000 px wide, the chart has a 100 px margin and its column 1 spans 324 to 436 px
    @Test
    public void aTapOnTheRightOfAColumnSelectsThatColumn() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        NowFragment now = (NowFragment) FriendsAndPlacesTest.open(main, R.id.startsuni, "sundialog");
        BarChart chart = now.vitaminChart;
        int exactly = View.MeasureSpec.EXACTLY;
        // Measuring with EXACTLY and drawing on a 1000 by 600 bitmap gives the chart the width
        // that its column positions are computed from.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(600, exactly));
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
        // A down and an up 50 ms apart at x 430, just inside column 1's right edge at 436, make a
        // tap.
        chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 430, 300, 0));
        chart.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 430, 300, 0));
        assertEquals(1, chart.selectedColumn);
    }

    @Test
    public void theLongestCountdownIsTheEstimateCappedAtSundown() throws Exception {
        MainActivity2 main = MainScreenTest.startAtNoon();
        // At 19h30 with factor 10 the estimate runs into sundown, so the sun dialog ends it with
        // the until-sundown text.
        PersonLocationStore.getInstance().setHour(19);
        PersonLocationStore.getInstance().setMinute(30);
        main.onMenuItemClick(new RoboMenuItem(R.id.spf10));
        NowFragment now = (NowFragment) FriendsAndPlacesTest.open(main, R.id.startsuni, "sundialog");
        String estimate = ((TextView) now.mainText).getText().toString();
        assertTrue(estimate, estimate.endsWith("min " + main.getString(R.string.untilsundown)));
        now.getView().findViewById(R.id.nowtimer).performClick();
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.lengthmax).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView remaining = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.remainingtime);
        // The max length must equal the estimate's minutes, as parsed by MainScreenTest.minutes,
        // with zero seconds.
        assertEquals(MainScreenTest.minutes(estimate) + "min:00", remaining.getText().toString());
    }
}
