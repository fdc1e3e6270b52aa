/*
 * Runs a first start: the splash shows the wizard, whose accept button on the last page stores the
 * privacy acceptance and opens MainActivity2, and a second splash then goes straight to the main
 * screen.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void acceptOpensTheMainScreenAndLaterStartsSkipTheWizard() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A null from run shows that the splash starts nothing by itself within ten seconds.
        assertNull(StartApp.run(splash));
        StartWizardDialogFragment wizard = (StartWizardDialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag("startwizard");
        ViewPager pager = (ViewPager) wizard.getView().findViewById(R.id.pager);
        // Page 3 is set without smooth scrolling and the looper is idled, so its accept button
        // exists before the click.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View accept = pager.findViewById(R.id.startbuttonaccept);
        accept.performClick();

        assertEquals(1, splash.getSharedPreferences("privacyaccepted", Context.MODE_PRIVATE).getInt("value", 0));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());

        // This splash finds the privacyaccepted value stored by the first one.
        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity2.class.getName(), StartApp.run(again).getComponent().getClassName());
    }
}
