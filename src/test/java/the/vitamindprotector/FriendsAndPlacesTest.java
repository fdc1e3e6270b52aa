/*
 * Robolectric tests for choosing a person and a place, adding places through LocationPickerDialog
 * by name or by map position, and running the person wizard across a screen rotation. The static
 * helpers open, openPicker and waitFor are also used by DialogsTest. The geocoding tests do their
 * work on worker threads and depend on waitFor to pump the results back to the main looper.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendsAndPlacesTest {

    static Fragment open(MainActivity2 main, int control, String tag) {
        // Idling the main looper lets the click's fragment transaction commit before the lookup; a
        // wrong tag gives null.
        main.findViewById(control).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    // Starts online and opens the location picker from the friends dialog.
    static LocationPickerDialog openPicker() {
        StartApp.setOnline(true);
        MainActivity2 main = MainScreenTest.startAtNoon();
        FriendsAndPlacesFragment friends = (FriendsAndPlacesFragment) open(main, R.id.startfriendsb, "friendsdialog");
        friends.getView().findViewById(R.id.placeadd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (LocationPickerDialog) main.getSupportFragmentManager().findFragmentByTag("locationpicker");
    }

    // Runs the main looper until the worker threads have handed their results back.
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 100 tries 50 ms apart, about 5 s; a condition still false at the end returns
        // silently and leaves the caller's assertions to fail.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickingAPersonAndAPlaceChangesTheMainScreen() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        String before = MainScreenTest.text(main, R.id.mainminutes);
        FriendsAndPlacesFragment friends = (FriendsAndPlacesFragment) open(main, R.id.startfriendsb, "friendsdialog");
        // performItemClick with a null view, position 2 and id 2 picks the third person; position
        // 3 on the places list picks the fourth place.
        friends.personsList.performItemClick(null, 2, 2);
        friends.placesList.performItemClick(null, 3, 3);

        assertEquals("George in Munich", ((Button) main.findViewById(R.id.startfriendsb)).getText().toString());
        // Only a change is checked, not the new minutes value.
        assertNotEquals(before, MainScreenTest.text(main, R.id.mainminutes));
    }

    @Test
    public void aPlaceNameTypedInThePickerIsAddedWithItsCoordinates() throws Exception {
        LocationPickerDialog picker = openPicker();
        final PersonLocationStore store = PersonLocationStore.getInstance();
        final int places = store.locations.size();
        EditText name = picker.locationNameField;
        // Typed in two edits, so anything listening on the field sees a partial name first.
        name.setText("L");
        name.append("isbon");
        picker.saveButton.performClick();
        // Geocoding runs off the main thread, and the list grows only once its result has been
        // saved.
        waitFor(() -> store.locations.size() > places);

        SavedLocation lisbon = store.getCurrentLocation();
        assertEquals("Lisbon", lisbon.name);
        assertEquals(38.72f, lisbon.latitude, 0.01f);
        assertEquals(-9.14f, lisbon.longitude, 0.01f);
        // The new place is appended, so its index equals the old list size, and it becomes
        // current.
        assertEquals(places, store.getLocationIndex());
    }

    @Test
    public void aPointDraggedToTheMapCentreIsNamedAfterTheNearestPlace() throws Exception {
        final LocationPickerDialog picker = openPicker();
        // the map dragged until its centre lies in the open sea at 2.5 N 54.3 E
        WorldmapView map = picker.worldmapView;
        // scrollTo puts the map point for 54.3 E, 2.5 N at the view centre by subtracting half the
        // view size.
        map.scrollTo((int) (map.computeX(54.3f, 2.5f) - map.viewWidth * 0.5f), (int) (map.computeY(2.5f) - map.viewHeight * 0.5f));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
        // A zero-distance scroll event makes the map's gesture listener read its centre into
        // PlaceState without moving it.
        map.gestureListener.onScroll(touch, touch, 0, 0);
        assertEquals(2.5f, PlaceState.getInstance().getLatitude(), 0.1f);
        picker.searchButton.performClick();
        // resolvedName is set by the search's worker; an extra idle then lets the name reach the
        // field.
        waitFor(() -> picker.resolvedName != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nairobi", picker.locationNameField.getText().toString());
    }

    @Test
    @Config(shadows = LocationAndNotificationsTest.NoServiceGeocoder.class)
    public void aPointTheGeocoderCannotNameEndsTheSearchWithANotice() throws Exception {
        final LocationPickerDialog picker = openPicker();
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
        // With the geocoder shadowed by NoServiceGeocoder the search cannot name the point, and
        // the closing progress dialog shows that it has finished.
        picker.worldmapView.gestureListener.onScroll(touch, touch, 0, 0);
        picker.searchButton.performClick();
        waitFor(() -> !picker.progressDialog.isShowing());
        assertEquals(picker.getString(R.string.geoerror_invalidplace), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void thePersonWizardSavesBodyAndSkinType() throws Exception {
        MainScreenTest.freshProcess();
        StartApp.setOnline(false);
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        FriendsAndPlacesFragment friends = (FriendsAndPlacesFragment) open(controller.get(), R.id.startfriendsb, "friendsdialog");
        friends.getView().findViewById(R.id.friendseditperson).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen turns while the wizard is open
        MainActivity2 main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        VitaminPagerFragment wizard = (VitaminPagerFragment) main.getSupportFragmentManager().findFragmentByTag("personwizard");
        ViewPager pager = (ViewPager) wizard.getView().findViewById(R.id.pager);
        ((EditText) pager.findViewById(R.id.personweight)).setText("64");
        pager.findViewById(R.id.btnPersonBodyNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView skinTypes = (ListView) pager.findViewById(R.id.skintypelist);
        // List position 3 is saved as skin type 4, as the assertion below shows.
        skinTypes.performItemClick(skinTypes.getChildAt(3), 3, 3);
        // Jumps straight to page 3 without animation, skipping the pages in between.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // a target beyond the int range is capped when the field is left, an emptied one saves 100
        EditText target = (EditText) pager.findViewById(R.id.vitamindtargetexpert);
        target.setText("99999999999");
        // The cap is applied when focus is lost, so the listener is called by hand with hasFocus
        // false.
        target.getOnFocusChangeListener().onFocusChange(target, false);
        assertEquals("20000", target.getText().toString());
        target.setText("");
        pager.findViewById(R.id.btnPersonTargetNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last Next click removes the wizard, which is checked before the saved profile is
        // read.
        assertFalse(wizard.isAdded());

        UserProfile saved = new UserProfile();
        // Profiles are loaded by name, and person1 holds what the wizard saved.
        saved.loadProfile("person1", main);
        assertEquals(64, saved.weightKg, 0);
        assertEquals(4f, saved.skinType, 0.01f);
        assertEquals(100, saved.expertTarget);
        // a profile never saved loads the defaults
        UserProfile never = new UserProfile();
        // person99 was never saved, so the defaults come back: skin type 2 and height 180.
        never.loadProfile("person99", main);
        assertEquals(2f, never.skinType, 0f);
        assertEquals(180, never.heightCm);
    }
}
