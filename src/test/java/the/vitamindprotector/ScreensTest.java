/*
 * Opens dialogs on a small phone configuration, checks that their labels fit on one line, and
 * checks that an info page loads its German text. assertOneLine takes a dialog that is already
 * open and dismisses it after checking, so the next dialog in a test opens with none left on
 * screen.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

// a 360 dp x 640 dp phone, with text measured as the device measures it
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    static void assertOneLine(DialogFragment dialog, int... labels) {
        for (int label : labels) {
            TextView view = (TextView) dialog.getView().findViewById(label);
            // The label's own text is the failure message, so a wrapped label names itself.
            assertEquals(view.getText().toString(), 1, view.getLineCount());
        }
        dialog.dismiss();
    }

    @Test
    public void theDayModesAndTheResetButtonsReadInFull() {
        MainActivity2 main = MainScreenTest.startAtNoon();
        assertOneLine((DialogFragment) FriendsAndPlacesTest.open(main, R.id.startdayb, "daydialog"),
                R.id.radiohealthy, R.id.radiosunburn, R.id.radiouvi, R.id.radiouvauvb, R.id.radiorelative);
        assertOneLine((DialogFragment) FriendsAndPlacesTest.open(main, R.id.startdetailsb, "skydetailsdialog"),
                R.id.btnSkyDetailsReset, R.id.infoperson, R.id.btnSkyDetailsSave);
        assertOneLine((DialogFragment) FriendsAndPlacesTest.open(main, R.id.mainuvi, "uvimanualdialog"),
                R.id.resetuvi, R.id.setuvi);
    }

    @Test
    public void theInfoPagesOpenUnderAGermanLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is changed before the activity is built, so the activity loads German
        // resources; it is restored in finally for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity2 main = MainScreenTest.startAtNoon();
            FriendsAndPlacesTest.open(main, R.id.startoptions, "optionsdialog").getView()
                    .findViewById(R.id.readdataprotection).performClick();
            WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webView1_info_uvindex);
            // The info page's HTML reaches the WebView through loadDataWithBaseURL, whose last
            // data the shadow records.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Datenschutz</h2>"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
