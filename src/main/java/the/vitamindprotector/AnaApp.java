/*
 * Keeps one analytics Tracker per TrackerType for the whole app, building each lazily on the first
 * getTracker call and caching it in the map. Two flags in the "userprefs" preferences steer this:
 * one decides whether any tracker is handed out, the other whether a newly built tracker collects
 * the advertising ID.
 */
package the.vitamindprotector;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnaApp extends Application {

    public static int counter = 0;

    /**
     * Only getTracker touches this map here, and that method is synchronized, so two threads
     * asking at once still build one tracker per type.
     */
    public HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();

    /**
     * Returns the cached tracker of the given type, creating it on first use,
     * or null when analytics is switched off.
     */
    synchronized public Tracker getTracker(TrackerType thisTrackerType) {

        // return null unless the user has enabled this feature
        if (!isAnalyticsEnabled(this)) return null;

        if (!trackers.containsKey(thisTrackerType)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            Tracker t;

            if (thisTrackerType == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("UA-00000000-1");
            } else if (thisTrackerType == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else { // default is ecommerce
                // Any other type, including null, lands here and is cached under that key.
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            // Read only when the tracker is built; changing the flag later leaves cached trackers
            // unchanged.
            if (isRemarketingEnabled(this)) {
                t.enableAdvertisingIdCollection(true);
            }

            trackers.put(thisTrackerType, t);
        }
        return trackers.get(thisTrackerType);
    }

    boolean isAnalyticsEnabled(Context myContext) {
        SharedPreferences sharedPrefs= myContext.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
        if (sharedPrefs!=null) {
            // A missing key counts as enabled.
            return sharedPrefs.getBoolean("analyticsOnOff", true);
        } else
            return true;

    }

    boolean isRemarketingEnabled(Context myContext) {
        SharedPreferences sharedPrefs= myContext.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
        if (sharedPrefs!=null) {
            return sharedPrefs.getBoolean("remarketingOnOff", true);
        } else
            return true;
    }

}
