/*
 * Holds one named place with optional altitude, a timestamp and SkyPrefs extras. It can copy
 * another location or fall back to defaults, and it persists itself into a preferences file whose
 * name the caller passes. loadFromPrefs uses the same defaults as copyFrom(null): "unknown",
 * latitude 45, longitude 0.
 */
package the.vitamindprotector;

import android.content.Context;
import android.content.SharedPreferences;

public class SavedLocation {
    String name;
    float latitude;
    float longitude;
    boolean hasAltitude = false;
    float altitude = 0.f;
    long timestamp;
    boolean keep = false;

    /**
     * copyFrom shares this object with the source location rather than duplicating it.
     */
    SkyPrefs extras = new SkyPrefs();

    SavedLocation() {
    }

    /**
     * A null source resets only latitude, longitude and name. Altitude, timestamp and extras keep
     * their current values.
     */
    void copyFrom(SavedLocation l) {
        if (l != null) {
            latitude = l.latitude;
            longitude = l.longitude;
            hasAltitude = l.hasAltitude;
            altitude = l.altitude;
            timestamp = l.timestamp;
            name = String.copyValueOf(l.name.toCharArray());
            extras = l.extras;
        } else {
            latitude = 45.f;
            longitude = 0.f;
            name = "unknown";
        }
    }

    void saveToPrefs(String sharedPrefName, Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor mPrefsEd = mPrefs.edit();

        // Clearing first leaves only the keys written here and by extras. keep is not among them,
        // so it is not persisted.
        mPrefsEd.clear();

        mPrefsEd.putString("name", name);
        mPrefsEd.putFloat("latitude", latitude);
        mPrefsEd.putFloat("longitude", longitude);
        mPrefsEd.putBoolean("hasAltitude", hasAltitude);
        mPrefsEd.putFloat("altitude", altitude);
        mPrefsEd.putLong("timestamp", timestamp);

        extras.saveTo(mPrefsEd);

        mPrefsEd.commit();
    }

    void loadFromPrefs(String sharedPrefName, Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        name = mPrefs.getString("name", "unknown");
        latitude = mPrefs.getFloat("latitude", 45.f);
        longitude = mPrefs.getFloat("longitude", 0.f);
        hasAltitude = mPrefs.getBoolean("hasAltitude", false);
        altitude = mPrefs.getFloat("altitude", 0f);
        timestamp = mPrefs.getLong("timestamp", 0);

        extras.loadFrom(mPrefs);
    }
}
