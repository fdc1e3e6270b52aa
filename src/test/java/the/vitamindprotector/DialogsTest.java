/*
 * Robolectric tests that open the main screen's dialogs by clicking their controls, edit their
 * fields, and check what ends up in PersonLocationStore, SharedPreferences or on screen. They rely
 * on helpers from MainScreenTest and FriendsAndPlacesTest to start the activity and find a dialog
 * by tag, and they run the main looper by hand so that posted work and fragment transactions
 * finish before each assert. Every save test ends with resultNoticeCloses while the save notice is
 * still the latest dialog.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Runs every task already queued on the main looper, such as fragment transactions and posted
     * view updates.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the saved notice closes itself after three seconds
    static void resultNoticeCloses() throws Exception {
        // Taken before waiting, so no other dialog may open between the save click and this call.
        final Dialog notice = ShadowDialog.getLatestDialog();
        // waitFor polls up to 100 times, 50 ms apart, and gives up silently after about 5 s, so a
        // notice that stays open is caught by the assert below.
        FriendsAndPlacesTest.waitFor(() -> !notice.isShowing());
        assertFalse(notice.isShowing());
    }

    /**
     * controls and tags are parallel arrays: control i must open the fragment tagged tags[i]. Each
     * dialog is dismissed and the looper idled before the next click, so the fragment manager has
     * removed it first.
     */
    @Test
    public void everyControlOpensItsDialog() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        int[] controls = {R.id.startsunb, R.id.startfriendsi, R.id.startbeachb, R.id.startfoodb, R.id.startdayi,
                R.id.startdetailsb, R.id.startoptions, R.id.mainuvi};
        String[] tags = {"sundialog", "friendsdialog", "beachdialog", "fooddialog", "daydialog",
                "skydetailsdialog", "optionsdialog", "uvimanualdialog"};
        for (int i = 0; i < controls.length; i++) {
            DialogFragment dialog = (DialogFragment) FriendsAndPlacesTest.open(main, controls[i], tags[i]);
            assertNotNull(tags[i], dialog.getView());
            dialog.dismiss();
            idle();
        }
    }

    @Test
    public void theBeachNamesTheEveningSunAndTakesTheSlidersTime() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        // 20:45 on a June evening in Berlin, with the sun a few degrees high
        PersonLocationStore store = PersonLocationStore.getInstance();
        store.setHour(20);
        store.setMinute(45);
        // Hour and minute are set before the dialog opens, so its text is built for 20:45.
        BeachDialog beach = (BeachDialog) FriendsAndPlacesTest.open(main, R.id.startbeachb, "beachdialog");
        assertEquals(main.getString(R.string.elevation_evening), beach.beachText1.getText().toString());

        // the slider's 12.2 hours are 12:12
        SeekBar time = (SeekBar) beach.getView().findViewById(R.id.timeofday_bar);
        // setProgress fires the bar's change listener, which writes the time into the shared store
        // that the asserts read.
        time.setProgress(42);
        assertEquals(12, (int) store.getHour());
        assertEquals(12, (int) store.getMinute());
    }

    @Test
    public void theDayBarPlotsTheChosenDay() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        DayFragment day = (DayFragment) FriendsAndPlacesTest.open(main, R.id.startdayb, "daydialog");
        // Clicks radiouvi first, so both days are plotted with that choice.
        day.getView().findViewById(R.id.radiouvi).performClick();
        SeekBar bar = (SeekBar) day.getView().findViewById(R.id.dayofyear_bar);
        float[] peaks = new float[2];
        int[] days = {355, 172};
        for (int i = 0; i < 2; i++) {
            bar.setProgress(days[i]);
            // setProgress alone does not end a touch, so the stop callback is called by hand to
            // make the plot take the new day.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            // Each peak is the largest of 96 plotted values; peaks starts at 0, so negative values
            // never lower it.
            for (int q = 0; q < 96; q++) {
                peaks[i] = Math.max(peaks[i], day.dayView.valueAt(q, false));
            }
        }
        // Day 172 is near the June solstice and day 355 near the December one; the summer peak
        // must exceed twice the winter peak.
        assertTrue(peaks[1] > 2 * peaks[0]);
    }

    @Test
    public void foodSaveStoresTheWeeklyAmount() throws Exception {
        MainActivity2 main = MainScreenTest.startAtNoon();
        FoodFragment food = (FoodFragment) FriendsAndPlacesTest.open(main, R.id.startfoodi, "fooddialog");
        // a number beyond the int range is capped as it is typed
        EditText amount = (EditText) food.getView().findViewById(R.id.foodamount);
        amount.setText("99999999999");
        // The cap applies while typing, before any save, so the field already holds 20000.
        assertEquals("20000", amount.getText().toString());
        ((EditText) food.getView().findViewById(R.id.foodamount)).setText("1400");
        food.getView().findViewById(R.id.savefood).performClick();
        assertEquals(1400, PersonLocationStore.getInstance().getCurrentPerson().weeklyFood);
        resultNoticeCloses();

        // an emptied field saves as the field's clamp reads it
        food = (FoodFragment) FriendsAndPlacesTest.open(main, R.id.startfoodi, "fooddialog");
        ((EditText) food.getView().findViewById(R.id.foodamount)).setText("");
        food.getView().findViewById(R.id.savefood).performClick();
        // An emptied amount field saves as 0 on the current person.
        assertEquals(0, PersonLocationStore.getInstance().getCurrentPerson().weeklyFood);
        resultNoticeCloses();
    }

    @Test
    public void lessOzoneRaisesTheRelativeStrength() throws Exception {
        MainActivity2 main = MainScreenTest.startAtNoon();
        // a place 500 m high, unedited, is as strong as the model has it
        PersonLocationStore.getInstance().getCurrentLocation().altitude = 500;
        SkyDetailsFragment sky = (SkyDetailsFragment) FriendsAndPlacesTest.open(main, R.id.startdetailsi, "skydetailsdialog");
        // Read before any edit, so 100 % is the baseline for the later comparison.
        assertEquals("100 %", ((TextView) sky.getView().findViewById(R.id.relativestrength)).getText().toString());
        ((EditText) sky.getView().findViewById(R.id.dobsonunits)).setText("250");
        // Typing alone updates the strength; the save click comes only afterwards.
        String strength = ((TextView) sky.getView().findViewById(R.id.relativestrength)).getText().toString();
        // The text ends in " %", which is stripped before parsing.
        assertTrue(strength, Integer.parseInt(strength.replace(" %", "")) > 100);
        sky.getView().findViewById(R.id.btnSkyDetailsSave).performClick();
        assertEquals(250, PersonLocationStore.getInstance().getCurrentLocation().extras.dobson);
        resultNoticeCloses();
    }

    @Test
    public void skyDetailsSaveTheCappedValuesTheDialogShows() throws Exception {
        MainActivity2 main = MainScreenTest.startAtNoon();
        SkyDetailsFragment sky = (SkyDetailsFragment) FriendsAndPlacesTest.open(main, R.id.startdetailsi, "skydetailsdialog");
        ((EditText) sky.getView().findViewById(R.id.dobsonunits)).setText("99999999999");
        ((EditText) sky.getView().findViewById(R.id.skyvisibility)).setText("");
        // Read before saving, to compare with the text shown in the save notice.
        String strength = ((TextView) sky.getView().findViewById(R.id.relativestrength)).getText().toString();
        sky.getView().findViewById(R.id.btnSkyDetailsSave).performClick();
        SkyPrefs saved = PersonLocationStore.getInstance().getCurrentLocation().extras;
        // 330 and 2 are what the dialog makes of the overlong ozone value and the empty
        // visibility.
        assertEquals(330, saved.dobson);
        assertEquals(2, saved.visibility);
        // After the save the latest dialog is the notice, and its strength text must end with the
        // value read above.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.relativestrength)).getText().toString().endsWith(strength));
        resultNoticeCloses();
    }

    @Test
    public void theOptionsShowEachSettingAsItIsAndTheSoundLevelOutlastsARestart() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        UserPreferencesFragment options = (UserPreferencesFragment) FriendsAndPlacesTest.open(main, R.id.startoptions, "optionsdialog");
        // All four radio buttons start out checked.
        RadioButton[] settings = {options.sunburnRadio, options.morningRadio, options.analyticsRadio, options.remarketingRadio};
        for (RadioButton setting : settings) {
            assertTrue(setting.isChecked());
        }
        SharedPreferences prefs = main.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("morningOnOff", false));
        options.morningRadio.performClick();
        assertFalse(options.morningRadio.isChecked());
        // Read with default true, so this passes only if the click actually wrote false.
        assertFalse(prefs.getBoolean("morningOnOff", true));
        options.soundSeekBar.setProgress(0);
        options.dismiss();

        // After freshProcess a new MainActivity2 is built, so the zero sound level must come back
        // from storage rather than from memory.
        MainScreenTest.freshProcess();
        MainActivity2 again = Robolectric.buildActivity(MainActivity2.class).setup().get();
        again.findViewById(R.id.startfoodb).performClick();
        // soundPool is a private field of the store, read through ReflectionHelpers; the first
        // playback of click_29 must have left volume 0.
        SoundPool pool = ReflectionHelpers.getField(PersonLocationStore.getInstance(), "soundPool");
        assertEquals(0f, shadowOf(pool).getResourcePlaybacks(R.raw.click_29).get(0).leftVolume, 0f);
    }

    @Test
    public void aManualUvIndexShowsOnTheMainScreen() {
        MainScreenTest.freshProcess();
        StartApp.setOnline(false);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        FriendsAndPlacesTest.open(controller.get(), R.id.mainuvi, "uvimanualdialog");
        // the screen turns while the dialog is open
        MainActivity2 main = controller.recreate().get();
        idle();
        UviSettingFragment uvi = (UviSettingFragment) main.getSupportFragmentManager().findFragmentByTag("uvimanualdialog");
        ((EditText) uvi.getView().findViewById(R.id.uvikeyin)).setText("7.5");
        uvi.getView().findViewById(R.id.setuvi).performClick();
        idle();
        assertEquals("UVI 7.5 user provided", MainScreenTest.text(main, R.id.mainuvi));
    }
}
