/*
 * Holds app-wide state in a lazily created singleton: user profiles and saved locations with a
 * selected index into each, the inputs for the sun calculation (time, day of year, year, time-zone
 * offsets, cloud and sunscreen factors, user UV index), sound playback and a VitaminDModel.
 * getInstance seeds one placeholder person and one placeholder location. load then replaces them
 * with what save wrote under the "main" preferences, or with resource-based defaults on the first
 * run. A separate "fasterloc" preferences file keeps the last valid position and uses 999 to mark
 * that nothing was saved.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class PersonLocationStore {

    /**
     * These are starting values until the setters run; initDefaults and populateDefaults both
     * overwrite currentYear with the calendar's current year.
     */
    private int currentYear = 2015;
    private double minute = 49.0f;
    private double hour = 10.0f;
    private long gmtOffset = 0;

    /**
     * updateDstOffset sets this to -3600, 0 or +3600, so it is in seconds.
     */
    private int dstOffset = 0;

    private double dayOfYear = 90f;
    private float cloudFactor = 1;
    private float sunscreenFactor = 1;
    /**
     * updateDstOffset only tests for 0 and 1; any other mode always gives a zero DST offset.
     */
    private int dstMode = 0;
    /**
     * timeZone, calendar and date are reused by updateDstOffset, which refreshes timeZone and
     * clears calendar on each call.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private Calendar calendar = Calendar.getInstance();
    private Date date = new Date();
    /**
     * Stays -1 until setUserUvi is called.
     */
    private float userUvi = -1;

    boolean soundEnabled = true;
    boolean vibrateEnabled = true;
    boolean notificationsEnabled = true;

    private float volume = 1.0f;
    private VitaminDModel model = new VitaminDModel();

    /**
     * Maps a sound resource id to the id returned by SoundPool.load; loadSound stores only
     * positive ids.
     */
    HashMap soundIds = new HashMap();

    // Saved Locations Data
    // allowed to access from outside
    ArrayList locations = new ArrayList(20);
    /**
     * 20 is only the starting capacity and both lists grow as needed. persons holds UserProfile
     * objects and locations holds SavedLocation objects, and both are cast on every read.
     */
    ArrayList persons = new ArrayList(20);

    private static PersonLocationStore instance = null;

    protected PersonLocationStore() {

    }

    /**
     * Calls initDefaults on first creation, so persons and locations each hold one entry and index
     * 0 is valid even before load runs.
     */
    public static PersonLocationStore getInstance() {
        if (instance == null) {
            instance = new PersonLocationStore();
            instance.initDefaults();
        }
        return instance;
    }

    /**
     * Used only by load on a first run. It builds one profile from string resources and four fixed
     * profiles, then seven locations whose names and coordinates come from string resources.
     */
    private void populateDefaults(Context context) {
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);

        UserProfile up1 = new UserProfile();
        up1.profileName = context.getString(R.string.defaultname);
        String bystr = context.getString(R.string.birthyearvalue);
        String htstr = context.getString(R.string.skintypevalue);
        // Integer.decode and Float.valueOf throw NumberFormatException if these resource strings
        // are not numeric.
        up1.birthYear = Integer.decode(bystr);
        up1.skinType = Float.valueOf(htstr);
        up1.medFraction = 0.5f;
        up1.weightKg = 75;
        up1.heightCm = 182;
        up1.preTan = 0.1f;
        up1.targetType = 0;
        up1.weeklyFood = 700;
        up1.faceCosmeticSunprotection = false;
        persons.add(up1);

        UserProfile up2 = new UserProfile();
        up2.profileName = "Brad";
        up2.birthYear = 1963;
        up2.skinType = 2f;
        up2.medFraction = 0.5f;
        up2.weightKg = 78;
        up2.heightCm = 179;
        up2.preTan = 0.1f;
        up2.weeklyFood = 700;
        up2.targetType = 0;
        up2.faceCosmeticSunprotection = true;
        persons.add(up2);

        UserProfile up3 = new UserProfile();
        up3.profileName = "George";
        up3.birthYear = 1961;
        up3.skinType = 3.67f;
        up3.medFraction = 0.5f;
        up3.weightKg = 86;
        up3.heightCm = 179;
        up3.preTan = 0.3f;
        up3.weeklyFood = 700;
        up3.targetType = 0;
        up3.faceCosmeticSunprotection = true;
        persons.add(up3);

        UserProfile up4 = new UserProfile();
        up4.profileName = "Angelina";
        up4.birthYear = 1975;
        up4.skinType = 2f;
        up4.medFraction = 0.5f;
        up4.weightKg = 55;
        up4.heightCm = 173;
        up4.weeklyFood = 700;
        up4.targetType = 0;
        up4.faceCosmeticSunprotection = true;
        persons.add(up4);

        UserProfile up5 = new UserProfile();
        up5.profileName = "Denzel";
        up5.birthYear = 1954;
        up5.skinType = 5.33f;
        up5.medFraction = 0.5f;
        up5.weightKg = 90;
        up5.heightCm = 184;
        up5.weeklyFood = 700;
        up5.targetType = 0;
        up5.faceCosmeticSunprotection = true;
        persons.add(up5);

        SavedLocation sloc1 = new SavedLocation();
        // Each latitude and longitude is read as a string resource and parsed with Float.valueOf.
        sloc1.name = context.getString(R.string.citycapital);
        sloc1.latitude = Float.valueOf(context.getString(R.string.citycapital_lat));
        sloc1.longitude = Float.valueOf(context.getString(R.string.citycapital_lon));
        locations.add(sloc1);

        SavedLocation sloc2 = new SavedLocation();
        sloc2.name = context.getString(R.string.citybeach);
        sloc2.latitude = Float.valueOf(context.getString(R.string.citybeach_lat));
        sloc2.longitude = Float.valueOf(context.getString(R.string.citybeach_lon));
        locations.add(sloc2);

        SavedLocation sloc3 = new SavedLocation();
        sloc3.name = context.getString(R.string.city2);
        sloc3.latitude = Float.valueOf(context.getString(R.string.city2_lat));
        sloc3.longitude = Float.valueOf(context.getString(R.string.city2_lon));
        locations.add(sloc3);

        SavedLocation sloc4 = new SavedLocation();
        sloc4.name = context.getString(R.string.city3);
        sloc4.latitude = Float.valueOf(context.getString(R.string.city3_lat));
        sloc4.longitude = Float.valueOf(context.getString(R.string.city3_lon));
        locations.add(sloc4);

        SavedLocation sloc5 = new SavedLocation();
        sloc5.name = context.getString(R.string.cityinter1);
        sloc5.latitude = Float.valueOf(context.getString(R.string.cityinter1_lat));
        sloc5.longitude = Float.valueOf(context.getString(R.string.cityinter1_lon));
        locations.add(sloc5);

        SavedLocation sloc6 = new SavedLocation();
        sloc6.name = context.getString(R.string.cityinter2);
        sloc6.latitude = Float.valueOf(context.getString(R.string.cityinter2_lat));
        sloc6.longitude = Float.valueOf(context.getString(R.string.cityinter2_lon));
        locations.add(sloc6);

        SavedLocation sloc7 = new SavedLocation();
        sloc7.name = context.getString(R.string.cityinter3);
        sloc7.latitude = Float.valueOf(context.getString(R.string.cityinter3_lat));
        sloc7.longitude = Float.valueOf(context.getString(R.string.cityinter3_lon));
        locations.add(sloc7);
    }


    /**
     * Adds a single placeholder person and a placeholder location at latitude 52.5, longitude 13.4
     * so that getCurrentPerson and getCurrentLocation work before load. load clears both entries.
     */
    private void initDefaults() {
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);

        UserProfile up1 = new UserProfile();
        up1.profileName = "Ich";
        up1.birthYear = 1975;
        up1.skinType = 2f;
        up1.medFraction = 0.5f;
        up1.weightKg = 75;
        up1.heightCm = 180;
        up1.preTan = 0.2f;
        up1.targetType = 0;
        up1.weeklyFood = 700;
        up1.faceCosmeticSunprotection = false;
        persons.add(up1);

        SavedLocation sloc = new SavedLocation();
        sloc.name = "location not yet known, wait";
        sloc.latitude = 52.5f;
        sloc.longitude = 13.4f;
        locations.add(sloc);
    }

    public void setMinute(double minute) {
        this.minute = minute;
    }

    void setUserUvi(float f) {
        userUvi = f;
    }

    /**
     * Neither index is bounds-checked here; getCurrentPerson and getCurrentLocation throw
     * IndexOutOfBoundsException if the index is outside the list.
     */
    private int personIndex = 0;
    private int locationIndex = 0;

    void setPersonIndex(int index) {
        personIndex = index;
    }

    /**
     * Plays a sound only if loadSound registered it. The volume times loops is used as both the
     * left and the right volume, with priority 0, no repeat and normal rate. For example, volume
     * 0.5 and loops 2 give 1.0 per channel.
     */
    public void playSound(int sound, float loops) {
        if (soundIds.containsKey(sound)) {
            int id = (int) soundIds.get(sound);

            if (soundPool != null) {
                soundPool.play(id, volume * loops, volume * loops, 0, 0, 1f);
            }
        }
    }

    private SoundPool soundPool;
    private boolean loaded = false;

    /**
     * Creates the SoundPool on first use, then queues the resource for loading. The id is recorded
     * at once, before loading has finished.
     */
    public void loadSound(int soundRes, Activity activity) {
        if (soundPool == null) {
            // With at most one stream, starting a new sound while another is playing makes
            // SoundPool stop one of them.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        int id = soundPool.load(activity, soundRes, 1);
        if (id > 0) soundIds.put(soundRes, id);
    }
    /**
     * Read back from "slcounter" by load; save increments it before writing.
     */
    int saveCounter;
    public void setGmtOffset(long gmtOffset) {
        this.gmtOffset = gmtOffset;
    }

    /**
     * Each call increments saveCounter, so any saved state has a counter of at least 1. load() uses
     * that to tell a first run apart.
     */
    void save(Context context) {
        saveCounter++;

        String sharedPrefName = "main";

        SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor mPrefsEd = mPrefs.edit();

        // Clearing "main" first removes any keys from an earlier save, then the counts are
        // committed before each item is written.
        mPrefsEd.clear();
        mPrefsEd.putInt("slcounter", saveCounter);
        mPrefsEd.putInt("numberpersons", persons.size());
        mPrefsEd.putInt("numberlocations", locations.size());

        mPrefsEd.commit();

        // Numbering starts at 1 ("person1", "location1", ...), matching the loops in load. Each
        // location goes into its own preferences file named by that prefix.
        int index1 = 1;
        for (Iterator it = persons.iterator(); it.hasNext(); ) {
            UserProfile up = (UserProfile) it.next();
            String pre = "person" + String.valueOf(index1);
            up.saveProfile(pre, context);
            index1++;
        }

        int index2 = 1;
        for (Iterator it = locations.iterator(); it.hasNext(); ) {
            SavedLocation sl = (SavedLocation) it.next();
            String pre = "location" + String.valueOf(index2);
            sl.saveToPrefs(pre, context);
            index2++;
        }
    }

    /**
     * Stores one position in "fasterloc" without clearing it. It is read back by
     * loadLastValidLocation and hasNoLastValidLocation.
     */
    public void saveLastValidLocation(Context context, float latitude, float longitude, String name,
                                      boolean hasAltitude, float altitude, long timestamp, boolean keepIt) {
        String sharedPrefName = "fasterloc";

        SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        if (mPrefs != null) {
            SharedPreferences.Editor mPrefsEd = mPrefs.edit();

            mPrefsEd.putString("mLastValidLoc_name", name);
            mPrefsEd.putFloat("mLastValidLoc_latitude", latitude);
            mPrefsEd.putFloat("mLastValidLoc_longitude", longitude);
            mPrefsEd.putBoolean("mLastValidLoc_hasaltitude", hasAltitude);
            mPrefsEd.putFloat("mLastValidLoc_altitude", altitude);
            mPrefsEd.putLong("mLastValidLoc_timestamp", timestamp);
            mPrefsEd.putBoolean("mLastValidLoc_keep", keepIt);

            mPrefsEd.commit();
        }
    }

    /**
     * Entries from arrayindex onward shift up by one, and arrayindex must lie between 0 and the
     * list size. locationIndex is left unchanged.
     */
    void insertLocation(SavedLocation l, int arrayindex) {
        locations.add(arrayindex, l);
    }

    float getUserUvi() {
        return userUvi;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    void setVolume(float volume) {
        this.volume = volume;
    }

    void setLocationIndex(int index) {
        this.locationIndex = index;
    }

    /**
     * Runs only once per instance because of the loaded flag. It drops the placeholder entries
     * from initDefaults, then rebuilds both lists from storage.
     */
    void load(Context context) {
        if (!loaded) {
            loaded = true;
            persons.clear();
            locations.clear();

            String sharedPrefName = "main";

            SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            saveCounter = mPrefs.getInt("slcounter", 0);
            int numberPersons = mPrefs.getInt("numberpersons", 0);
            int numberLocations = mPrefs.getInt("numberlocations", 0);
            // A counter below 1 means save never ran. The defaults are built and saved at once,
            // which raises saveCounter to 1, so the next process start takes the else branch.
            if (saveCounter < 1) {
                populateDefaults(context);
                save(context);
            } else {
                for (int i = 1; i <= numberPersons; i++) {
                    String pre = "person" + String.valueOf(i);
                    UserProfile up = new UserProfile();
                    up.loadProfile(pre, context);
                    persons.add(up);
                }
                for (int i = 1; i <= numberLocations; i++) {
                    String pre = "location" + String.valueOf(i);
                    SavedLocation sl = new SavedLocation();
                    sl.loadFromPrefs(pre, context);
                    locations.add(sl);
                }
                // If a count is 0, one blank entry is added so that index 0 stays valid for
                // getCurrentPerson and getCurrentLocation.
                if (numberPersons <= 0) {
                    UserProfile up = new UserProfile();
                    persons.add(up);
                }

                if (numberLocations <= 0) {
                    SavedLocation sl = new SavedLocation();
                    locations.add(sl);
                }
            }
        }
    }

    UserProfile getCurrentPerson() {
        return ((UserProfile) persons.get(personIndex));
    }

    UserProfile getPerson(int i) {
        return ((UserProfile) persons.get(i));
    }

    public void setDayOfYear(double dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    void setCloudFactor(float f) {
        cloudFactor = f;
    }

    /**
     * Both coordinates default to 999 when never stored. Real coordinates never exceed 180, so a
     * value above 998 means no position was saved.
     */
    public boolean hasNoLastValidLocation(Context context) {
        boolean noLoc = true;
        String sharedPrefName = "fasterloc";
        SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        if (mPrefs != null) {
            float latitude = mPrefs.getFloat("mLastValidLoc_latitude", 999);
            float longitude = mPrefs.getFloat("mLastValidLoc_longitude", 999);
            noLoc = ((latitude > 998f) || (longitude > 998f));
        }
        return noLoc;
    }

    SavedLocation getCurrentLocation() {
        return ((SavedLocation) locations.get(locationIndex));
    }

    SavedLocation getLocation(int i) {
        return ((SavedLocation) locations.get(i));
    }

    /**
     * Returns null when no position was saved, using the same 999 check as hasNoLastValidLocation.
     * Otherwise it returns a new SavedLocation filled from "fasterloc", with the name defaulting
     * to "unknown".
     */
    public SavedLocation loadLastValidLocation(Context context) {
        SavedLocation l = null;
        String sharedPrefName = "fasterloc";
        SharedPreferences mPrefs = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        if (mPrefs != null) {
            SavedLocation loc = new SavedLocation();
            loc.latitude = mPrefs.getFloat("mLastValidLoc_latitude", 999);
            loc.longitude = mPrefs.getFloat("mLastValidLoc_longitude", 999);
            loc.name = mPrefs.getString("mLastValidLoc_name", "unknown");
            loc.hasAltitude = mPrefs.getBoolean("mLastValidLoc_hasaltitude", false);
            loc.altitude = mPrefs.getFloat("mLastValidLoc_altitude", 0f);
            loc.timestamp = mPrefs.getLong("mLastValidLoc_timestamp", 0);
            loc.keep = mPrefs.getBoolean("mLastValidLoc_keep", false);

            if (!(loc.latitude > 998f) && !(loc.longitude > 998f)) {
                l = loc;
            }
        }

        return l;
    }

    void setSunscreenFactor(float f) {
        sunscreenFactor = f;
    }

    int getLocationIndex() {
        return locationIndex;
    }

    public void setCurrentYear(int y) {
        currentYear = y;
    }

    /**
     * Returns true if any network whose type name is WIFI or MOBILE (case-insensitive) reports
     * connected. Other network types are ignored, and an empty array gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        boolean connectedWifi = false;
        boolean connectedMobile = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected()) {
                    connectedWifi = true;
                }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    connectedMobile = true;
                }
        }
        return connectedWifi || connectedMobile;
    }

    int getPersonIndex() {
        return personIndex;
    }

    public void setDstOffset(int offset) {
        dstOffset = offset;
    }

    public double getMinute() {
        return minute;
    }

    public void setDstMode(int i) {
        dstMode = i;
    }

    public double getHour() {
        return hour;
    }

    public double getDayOfYear() {
        return dayOfYear;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getDstMode() {
        return dstMode;
    }

    float getCloudFactor() {
        return cloudFactor;
    }

    float getSunscreenFactor() {
        return sunscreenFactor;
    }

    public long getGmtOffset() {
        return gmtOffset;
    }

    public int getDstOffset() {
        return dstOffset;
    }


    /**
     * Checks DST at dayOfYear in currentYear. HOUR is the 12-hour
     * field, and clear() leaves AM, so this is 11 AM.
     */
    void updateDstOffset() {
        timeZone = TimeZone.getDefault();
        calendar.clear();
        calendar.set(Calendar.DAY_OF_YEAR, (int) getDayOfYear());
        calendar.set(Calendar.YEAR, getCurrentYear());
        calendar.set(Calendar.HOUR, 11);
        long timestamp = calendar.getTimeInMillis();
        date.setTime(timestamp);
        boolean isDST = timeZone.inDaylightTime(date);

        // dstMode 1 with no DST on that day gives -3600. dstMode 0 with DST in effect gives +3600.
        // Every other combination gives 0.
        if (!isDST && (getDstMode() == 1)) {
            setDstOffset(-3600); // assume one hour offset
        } else if (isDST && (getDstMode() == 0)) {
            setDstOffset(+3600); // assume one hour offset
        } else {
            setDstOffset(0);
        }
    }

    /**
     * Scales by the current person's age. Age 10 or less gives 1, age 70 or more gives 0.49, and
     * ages in between fall linearly. For example, 2015 - 1975 = 40, then 40 - 10 = 30 and 1 - 30 ×
     * 0.51 / 60 = 0.745. At age 70 the formula would give 0.49 too, so the cap joins the formula
     * without a jump.
     */
    public float getAgeFactor() {
        float f = 1f;
        UserProfile person = getCurrentPerson();
        int age = currentYear - person.birthYear;
        if (age > 10) {
            if (age >= 70) {
                f = 0.49f;
            } else {
                age = age - 10;
                f = 1.0f - (float) age * 0.51f / 60f;
            }
        }
        return f;
    }

    public VitaminDModel getModel() {
        return model;
    }
}
