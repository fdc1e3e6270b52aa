/*
 * Also serves the other tests: run idles an activity and returns the next one it starts, and
 * setOnline sets the network state a test begins with. start follows started activities until one
 * starts nothing, then walks every window's view tree and prints its visible, nonblank texts; main
 * runs that single test through JUnit and turns the result into the exit code.
 */
package the.vitamindprotector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;
import android.view.WindowManagerGlobal;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The README's start command: the host's part only. It takes the launcher activity from the
 * manifest (the package's launch intent), starts it through Robolectric with the real
 * application class, lets the main looper run and prints the texts the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner set up its sandbox; each failure's
        // trace is printed and the exit code is 1, or 0 when all passed.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<?> activityClass;
        try {
            activityClass = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing launcher class ends the test early, with a message, without failing it.
            System.out.println("The launcher activity " + name + " is not built yet.");
            return;
        }
        setOnline(true);
        Activity activity = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + name);
        // follows the activities the app starts, as the device would
        for (Intent next = run(activity); next != null; next = run(activity)) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("Started " + next.getComponent().getClassName());
        }
        System.out.println("The screen shows:");
        // Every window root is printed, so dialogs shown over the activity appear as well.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            print(root);
        }
    }

    // Lets the activity run for ten seconds, with the device's sound decoder reporting every
    // sound the activity's own SoundPool loads; returns the activity it then starts, if any.
    static Intent run(Activity activity) throws Exception {
        // Only fields declared on the activity's own class, with type exactly SoundPool, are
        // found; fields inherited from superclasses are not.
        for (Field field : activity.getClass().getDeclaredFields()) {
            if (field.getType() == SoundPool.class) {
                field.setAccessible(true);
                ShadowSoundPool pool = shadowOf((SoundPool) field.get(activity));
                // The shadow's idToRes map is read by reflection, and each resource in it is
                // reported as loaded with success.
                SparseIntArray resources = ReflectionHelpers.getField(pool, "idToRes");
                for (int i = 0; i < resources.size(); i++) {
                    pool.notifyResourceLoaded(resources.valueAt(i), true);
                }
            }
        }
        // Ten one-second idles advance the main looper by ten seconds and run every task posted
        // within that span, delayed ones included.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    // The device's network as the app sees it: a connected Wi-Fi network online, none offline.
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Only Wi-Fi is ever connected, and only when online; mobile stays disconnected.
            boolean wifi = type == ConnectivityManager.TYPE_WIFI;
            boolean connected = online && wifi;
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                    : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
            // The type name is set by reflection, so code that asks for it reads WIFI or MOBILE.
            ReflectionHelpers.setField(info, "mTypeName", wifi ? "WIFI" : "MOBILE");
            shadowOf(manager).setNetworkInfo(type, info);
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped; any TextView subclass, buttons included, is printed.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in index order, so texts print in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
