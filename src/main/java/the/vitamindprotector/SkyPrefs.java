/*
 * Sky settings for a location, with defaults of ozone 330, visibility 30, altitude 20, no snow and
 * date -1, which never matches a day of year. The values are stored and loaded in
 * SharedPreferences under fixed keys.
 */
package the.vitamindprotector;

import android.content.SharedPreferences;

public class SkyPrefs {

	int dobson = 330;
	int visibility = 30;
	int sealevel = 20;
	boolean snow = false;
	int date = -1;
	
	SkyPrefs()
	{
	}
	
	/**
	 * Only puts values; the caller must commit or apply the editor.
	 */
	void saveTo(SharedPreferences.Editor prefEditor)
	{
		prefEditor.putInt("dobson", dobson);
		prefEditor.putInt("visibility", visibility);
		prefEditor.putInt("sealevel", sealevel);
		prefEditor.putInt("date", date);
		prefEditor.putBoolean("snow", snow);
	}

	void loadFrom(SharedPreferences prefs)
	{
		// Defaults match the field initialisers, so a missing key reads the same as a new
		// SkyPrefs.
		dobson = prefs.getInt("dobson", 330);
	    visibility = prefs.getInt("visibility", 30);
	    sealevel = prefs.getInt("sealevel", 20);
	    date = prefs.getInt("date", -1);
	    snow = prefs.getBoolean("snow", false);
	}
}
