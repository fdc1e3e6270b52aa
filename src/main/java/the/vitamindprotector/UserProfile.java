/*
 * Holds one user's skin and vitamin D settings and derives a daily target and a skin sensitivity
 * factor from them. Profiles are saved to and loaded from a named SharedPreferences file, where
 * numeric fields are stored as XOR-masked ints with a separate mask per key. Save and load must
 * use the same key and mask pairs, or values read back as garbage.
 */
package the.vitamindprotector;

import android.content.Context;
import android.content.SharedPreferences;

public class UserProfile {
	
	// these are stored in shared preferences
	String profileName = "name";
	float skinType = 2;
	float medFraction = 0.5f; 	// dim-less
	float preTan = 0;			// pre-tan of the skin
	int heightCm = 180;
	int weightKg = 75;
	int birthYear = 1970;
	boolean faceCosmeticSunprotection = false;	

	int weeklyFood = 700;		// weekly vitamin D from food
	int targetType = 1; 		// 0: basic, 1: recommended, 2: high, else: expert
	int expertTarget = 2000;
	
	/**
	 * Maps targetType to a fixed amount, or to expertTarget for any other value, and never returns
	 * less than 200, e.g. type 3 with expertTarget 150 gives 200.
	 */
	float getTargetAmount() {
		// determine target setting as number
		float expertTargetNr = 800f; // basic
		if (targetType == 0) // basic
			expertTargetNr = 800f;
		else if (targetType == 1) // recommended
			expertTargetNr = 2000f;
		else if (targetType == 2) // high
			expertTargetNr = 4000f;
		else
			expertTargetNr = expertTarget;
		if (expertTargetNr < 200) // to avoid non reasonable wrong values
			expertTargetNr = 200;
		return expertTargetNr;
	}

	/**
	 * The mask must equal the one used by putFloatPref for the same key. A missing key reads the
	 * masked defaultValue, so it decodes to defaultValue.
	 */
	float getFloatPref(SharedPreferences settings, String prefName, float defaultValue, int mask) {
		return Float.intBitsToFloat(settings.getInt(prefName, Float.floatToIntBits(defaultValue)^mask)^mask); // stored XOR-masked
	}
	/**
	 * The same masking as getFloatPref for ints: a missing key decodes to defaultValue.
	 */
	int getIntPref(SharedPreferences settings, String prefName, int defaultValue, int mask) {
		return settings.getInt(prefName, defaultValue^mask)^mask; // stored XOR-masked
	}
	void putFloatPref(SharedPreferences.Editor editor, String prefName, float value, int mask) {
		editor.putInt(prefName, Float.floatToIntBits(value)^mask);
	}
	void putIntPref(SharedPreferences.Editor editor, String prefName, int value, int mask) {
		editor.putInt(prefName, value^mask);

	}
	/**
	 * The editor is cleared first so keys absent from this profile do not survive, and commit
	 * writes synchronously before returning.
	 */
	void saveProfile(String profileFileName, Context context) {
		SharedPreferences settings = context.getSharedPreferences(profileFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.putString("name", profileName);
		putFloatPref(editor, "skintype", skinType, 0x3927eab1);
		putFloatPref(editor, "medfraction", medFraction, 0x4927eab2);
		putFloatPref(editor, "pretan", preTan, 0x5927eab3);
		putIntPref(editor, "height", heightCm, 0x6927eab4);
		putIntPref(editor, "weight", weightKg, 0x7927eab5);
		putIntPref(editor, "birthyear", birthYear, 0x8927eab6);
		editor.putBoolean("facecosmeticsunprotection", faceCosmeticSunprotection);
        putIntPref(editor, "weeklyfood", weeklyFood, 0x9927eab7);
        putIntPref(editor, "targettype", targetType, 0xa927eab8);
        putIntPref(editor, "experttarget", expertTarget, 0xb927eab9);
        editor.commit();

	}

	/**
	 * Piecewise linear factor that meets at the breakpoints (2.5 at type 2, 3.5 at 3, 4.5 at 4,
	 * 6.5 at 5, 12 at 6), then scaled by 1 plus preTan; e.g. type 2 with preTan 0.2 gives 2.5 ×
	 * 1.2 = 3.0.
	 */
	float getSkinFactor() {
		// skin type
		float mF = 1f; // multiplication factor
		if (skinType <= 2)
			mF = 2f + 0.5f*(skinType-1);
		else if (skinType <= 3)
			mF = 2.5f + (skinType-2);
		else if (skinType <= 4)
			mF = 3.5f + (skinType-3);
		else if (skinType <= 5)
			mF = 4.5f + 2*(skinType-4);
		else if (skinType <= 6)
			mF = 6.5f + 5.5f*(skinType-5);
		else if (skinType > 6)
			mF = 12f + 2f*(skinType-6);
		// scaled by pre-tan
		mF=(1f + preTan)*mF;
		return mF;
	}
	
	/**
	 * Defaults match the field initializers, except that a missing name reads as "unknown"; each
	 * mask must equal the one used for that key in saveProfile.
	 */
	void loadProfile(String profileFileName, Context context) {
		SharedPreferences settings = context.getSharedPreferences(profileFileName, Context.MODE_PRIVATE);

        profileName = settings.getString("name", "unknown");
        skinType = getFloatPref(settings, "skintype", 2, 0x3927eab1);
        medFraction = getFloatPref(settings, "medfraction", 0.5f, 0x4927eab2);
        preTan = getFloatPref(settings, "pretan", 0f, 0x5927eab3);
        heightCm = getIntPref(settings, "height", 180, 0x6927eab4);
        weightKg = getIntPref(settings, "weight", 75, 0x7927eab5);
        birthYear = getIntPref(settings, "birthyear", 1970, 0x8927eab6);
        faceCosmeticSunprotection = settings.getBoolean("facecosmeticsunprotection", false);
        weeklyFood = getIntPref(settings, "weeklyfood", 700, 0x9927eab7);
        targetType = getIntPref(settings, "targettype", 1, 0xa927eab8);
        expertTarget = getIntPref(settings, "experttarget", 2000, 0xb927eab9);
	}
}
