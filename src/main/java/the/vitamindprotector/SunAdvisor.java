/*
 * Turns the current person's profile, the VitaminDModel curves and a location into display texts
 * about sun exposure, UV level and vitamin D pills. getInstance creates one shared object and
 * loads the localized strings once. refresh picks the last valid location, computes curves for
 * person 0, runs updateAdvice, then switches back to the previously selected person and recomputes
 * curves for them. updateAdvice fills the private texts and dose fields that the getters return.
 * getDoseFactor and getUvScale scale the estimated production by latitude, season and exposure
 * length.
 */
package the.vitamindprotector;

import android.content.Context;
import android.text.format.Time;

import java.util.Locale;

public class SunAdvisor {
    /**
     * Set by updateAdvice according to the peak exposure minutes; it is null before the first
     * update.
     */
    PillPhase adviceType;
	/**
	 * Passed as the first argument to both computeCurvesIfChanged calls in refresh.
	 */
	OzoneModel location = new OzoneModel();

	/**
	 * Each text holds a single space until loadStrings replaces it from resources.
	 */
	String uvWinterText = " ";
	String usePillsText = " ";
	String noPillsText = " ";
    String pillsText = " ";
	String weakSunText = " ";
	String strongSunText= " ";
	String endUvWinterText= " ";
	String strongSunEndText= " ";
	String strongSunBeginText= " ";
	String noonHealthyText= " ";
	String emptyTextM = " ";
	String nowText = " ";

	String emptyTextO = " ";
	String emptyTextP = " ";
	String pillsLabel = " ";
	String foodText = " ";
	String goalText = " ";
	String sunText = " ";
	String mildEveningSunText = " ";
	String vitdText = " ";

	String internationalUnitsText = " ";

	String noonText = " ";
	String noonLowerText = " ";
	String lightSunburnText = " ";

	String onlyText = " ";
	/**
	 * Defaults to "in" until loadStrings reads the resource.
	 */
	String inText = "in";
	String andText = " ";

	String todayText = " ";
	String nightText = " ";
	String twilightText = " ";

	String uviWeakText = " ";
	String uviMediumText = " ";
	String uviStrongText = " ";
	String uviVeryStrongText = " ";
	String uviExtremeText = " ";

	String positionUnknownText = " ";

	String notifWarmArmsText = " ";
	String notifArmsText = " ";

	String emptyTextUpperO = " ";
	String emptyTextUpperP = " ";
	String notifNoArmsText = " ";
	String faceOnlyText = " ";

	String emptyTextUpperS = " ";
	String emptyTextUpperT = " ";
	String notifCloudlessText = " ";

	private static SunAdvisor cachedInstance = null;

	private static SunAdvisor instance = null;
	private String uvText = " ";
	private String adviceText = " ";
	private String sunExposureText = " ";
	private String lightSunburnTimeText = " ";
	private String emptyTextZ = " ";
	private String foodAmountText = " ";
	private String pillTimeText = " ";
	private String pillAmountText = " ";
	private String goalSummaryText = " ";
	private String siteName = " ";
	private String nowUvText = " ";
	private String uvLevelText = " ";
	/**
	 * These results are written by updateAdvice on each refresh.
	 */
	private int dailyDoseIU = 0;
	private int sunTarget = 0;
	/**
	 * The dose factor from getDoseFactor, truncated to an int.
	 */
	private int sunLevel = 0;
	/**
	 * Peak exposure minutes, stored before the cap from getUvScale is applied.
	 */
	private float peakUv = 0;
	private float skinType = 1.0f;
	/**
	 * Current-time exposure minutes, stored before the cap is applied.
	 */
	private float uvNow = 0.0f;
	/**
	 * Stay -1 until updateAdvice fills them with times from the model around its peak.
	 */
	private float doseLow = -1;
	private float doseMid  = -1;
	private float doseHigh = -1;
	private boolean lowSun = false;
	
	/**
	 * Instances are created through getInstance.
	 */
	protected SunAdvisor() {
	}

	/**
     * Gets an instance of this singleton.
     * @return The shared instance, with its texts loaded on first use.
     */
    public static SunAdvisor getInstance(final Context context) {
		// Strings are loaded only when the instance is created, so later calls with another
		// context do not reload them.
		if (instance == null) {
			instance = new SunAdvisor();
			instance.loadStrings(context);
		}
		return instance;
	}

    /**
     * Hours are decimal. Example with next = 18: at 16.0 it advises nowMinutes minutes now. At
     * 17.6, within half an hour of next, it gives the evening text. At 14.55 or earlier it gives
     * noonMinutes minutes at noon.
     */
    private String buildTimeText(double hour, double next, int nowMinutes, int noonMinutes) {
        // Every caller in this class passes 18 as next.
        String advice;
        if ( hour > 14.55 && hour <= (next - 0.5) ) {
            advice = String.valueOf(nowMinutes) + " min " + noonHealthyText + " " + nowText;
        } else if ( hour > 14.55 && hour > (next - 0.5)) {
            advice = mildEveningSunText;
        } else {
            advice = String.valueOf(noonMinutes) + " min " + noonHealthyText + " " + noonLowerText;
        }
        return advice;
    }

    /**
     * Compares the daily target with a seventh of weekly food plus the expected sun dose; when the
     * target is equal or lower, no pills are advised. Otherwise the shortfall is rounded to the
     * nearest hundred. Example: target 1000, weekly food 1400 (200 a day) and sun 350 leave 450,
     * and (450 + 50) / 100 * 100 gives 500 IU.
     */
    private String buildPillText(float expectedDose, UserProfile person) {
        String advice;
        int pillDose = (int) person.getTargetAmount();
        if (pillDose <= person.weeklyFood/7+expectedDose) {
            advice = noPillsText;
        } else {
            int rounded = ((int) (pillDose - expectedDose - person.weeklyFood / 7) + 50) / 100 * 100;
            advice = pillsText + " " + String.valueOf(rounded) + " "
                    + internationalUnitsText;
        }
        return advice;
    }

    private String buildSunTimeText(int min) {
        return sunText + " " + String.valueOf(min) + " min " + noonHealthyText + " " + noonLowerText;
    }

    private void loadStrings (Context context) {
		noonText = context.getString(R.string.lticknoon);
		noonLowerText = context.getString(R.string.lticknoonlowercase);
		mildEveningSunText = context.getString(R.string.ltickmildeveningsun);
		nowText = context.getString(R.string.lticknow);
		
		noonHealthyText  = context.getString(R.string.lticknoonhealthy);
		uvWinterText = context.getString(R.string.ltickuvwinter);
		usePillsText = context.getString(R.string.ltickusepills);
		noPillsText = context.getString(R.string.ltickusenopills);
        pillsText = context.getString(R.string.ltickpills);
		// pillsText and pillsLabel read the same resource.
		pillsLabel = context.getString(R.string.ltickpills);
		foodText = context.getString(R.string.ltickfood);
		goalText = context.getString(R.string.ltickgoal);
		sunText = context.getString(R.string.lticksun);
		internationalUnitsText = context.getString(R.string.ltickinternationalunits);
		vitdText = context.getString(R.string.ltickvitd);
		weakSunText = context.getString(R.string.ltickweaksun);
		strongSunText = context.getString(R.string.ltickstrongsun);
		endUvWinterText = context.getString(R.string.ltickenduvwinter);
		strongSunEndText = context.getString(R.string.ltickendstrongsunend);
		strongSunBeginText = context.getString(R.string.ltickendstrongsunbegin);
		positionUnknownText = context.getString(R.string.ltickpositionunknown1);

		onlyText = context.getString(R.string.ltickonly);
		inText = context.getString(R.string.ltickin);
		todayText = context.getString(R.string.lticktoday);
		twilightText = context.getString(R.string.elevation_twilight);
		nightText = context.getString(R.string.elevation_night);

		lightSunburnText = context.getString(R.string.lticklightsunburn);

		uviWeakText = context.getString(R.string.ltickuviweak);
		uviMediumText= context.getString(R.string.ltickuvimedium);
		uviStrongText = context.getString(R.string.ltickuvistrong);
		uviVeryStrongText = context.getString(R.string.ltickuviverystrong);
		uviExtremeText = context.getString(R.string.ltickuviextreme);	
		
		notifWarmArmsText = context.getString(R.string.lnotifwarmarms);
		notifNoArmsText = context.getString(R.string.lnotifnoarmsinsun);
		notifArmsText = context.getString(R.string.lnotifarms);
		faceOnlyText = context.getString(R.string.lnotiffaceonly);
		andText = context.getString(R.string.ltickand);
		notifCloudlessText = context.getString(R.string.lnotifcloudless);
	}
	
    // Caps the factor for long exposure times at low dose levels
    float getUvScale ( float exposureMinutes, float doseFactor) {
        float minutes = exposureMinutes;
        if ( minutes < 1.0f) {
            minutes = 1.0f;
        }
        float cap = 1.0f;
        // Branches are tried in order, so the lowest matching dose tier sets the limit. Example:
        // factor 4 with 40 minutes fails the first tier (the factor is over 3) and gets 20 / 40 =
        // 0.5. Factors above 14, or exposures within a tier's minute limit, keep the cap at 1.
        if ( doseFactor <= 3.0f && minutes > 10.0f ) {
            cap = 10.0f / minutes;
        } else if ( doseFactor <= 5.0f && minutes > 20.0f ) {
            cap = 20.0f / minutes;
        } else if ( doseFactor <= 10.0f && minutes > 30.0f ) {
            cap = 30.0f / minutes;
        } else if ( doseFactor <= 14.0f && minutes > 60.0f) {
            cap = 60.0f / minutes;
        }
        return cap;
    }


    /**
     * Within ±20° latitude the base is 24, 22 or 20, lowered by half the altitude per 100. Solar
     * elevation above 60 adds up to 3 (at 90). Then thick is subtracted, using extras.sealevel
     * only when day equals extras.date.
     */
    float getDoseFactor(int day, SavedLocation location) {
        float thick = 0.0f;
        float factor;
        // The day's sealevel value is used for thick only when the day matches extras.date; for
        // example, sealevel 400 gives a thick of 2.
        if ( day == location.extras.date ){
            thick = 0.5f * location.extras.sealevel / 100.0f;
        } else {
            thick = 0.5f * location.altitude / 100.0f;
        }
        // The three tropical bands share one formula with different bases. Example: latitude 5,
        // altitude 1000 and elevation 75 give 24 - 5 = 19, then +1.5 = 20.5, then minus a thick of
        // 5 = 15.5.
        if ( location.latitude < 10.0f && location.latitude > -10.0f ) {
            factor = 24.0f - 0.5f*location.altitude / 100.0f;
            double el = SunPosition.computeSolarElevation(day, location.latitude);
            if (el > 60.0) {
                factor = (float) (factor + (el - 60) * 3.0 / 30.0);
            }
            factor -= thick;
        } else if ( location.latitude < 15.0f && location.latitude > -15.0f ) {
            factor = 22.0f - 0.5f*location.altitude / 100.0f;
            double el = SunPosition.computeSolarElevation(day, location.latitude);
            if (el > 60.0) {
                factor = (float) (factor + (el - 60) * 3.0 / 30.0);
            }
            factor -= thick;
        } else if ( location.latitude < 20.0f && location.latitude > -20.0f ) {
            factor = 20.0f - 0.5f*location.altitude / 100.0f;
            double el = SunPosition.computeSolarElevation(day, location.latitude);
            if (el > 60.0) {
                factor = (float) (factor + (el - 60) * 3.0 / 30.0);
            }
            factor -= thick;
        } else {
            // Outside ±20° the day is shifted back by winterDay, which is 20 north of the equator
            // and 27 south of it. For example, north with day 10 gives 10 + 365 - 20 = 355, and
            // day 100 gives 80.
            int winterDay = 27;
            if ( location.latitude > 0.0f ) {
                winterDay = 20;
            }
            int dist = day + 365 - winterDay;
            if ( day >= winterDay )
                dist = day - winterDay;
            double el = SunPosition.computeSolarElevation(dist, location.latitude);
            // The solar elevation on the shifted day is mapped to a step table: under 24 gives 0,
            // and from just above 24 the factor rises in steps to 22 above 52. For example, 40
            // gives 14.
            if ( el < 24.0 )
                factor = 0.0f;
            else
                factor = -5f;
            if ( el > 24 && el <= 25) {
                factor = 3f;
            }
            if ( el > 25 && el <= 27) {
                factor = 5f;
            } else if ( el > 27 && el <= 30) {
                factor = 7f;
            } else if ( el > 30 && el <= 32) {
                factor = 10f;
            } else if ( el > 32 && el <= 33) {
                factor = 11f;
            } else if ( el > 33 && el <= 36) {
                factor = 12f;
            } else if ( el > 36 && el <= 39) {
                factor = 13f;
            } else if ( el > 39 && el <= 41) {
                factor = 14f;
            } else if ( el > 41 && el <= 44) {
                factor = 15f;
            } else if ( el > 44 && el <= 46) {
                factor = 16f;
            } else if ( el > 46 && el <= 48) {
                factor = 18f;
            } else if ( el > 48 && el <= 52) {
                factor = 20f;
            } else if ( el > 52) {
                factor = 22f;
            }
            factor -= thick;
        }

        return factor;
    }

    public String getUvLevelText() {
        return uvLevelText;
    }

    /**
     * Works from store's current person and the curves the model already holds, so the model must
     * be computed for this location before the call, as refresh arranges.
     */
    void updateAdvice(SavedLocation location, boolean estimate) {
	    PersonLocationStore store = PersonLocationStore.getInstance();
        VitaminDModel model = store.getModel();

        if ( location.name != null) {
            siteName = location.name;
        }

        UserProfile person = store.getCurrentPerson();

        skinType = person.skinType;

        if ( person.medFraction < 0.49f) {
            lowSun  = true;
        } else {
            lowSun  = false;
        }

        float age = store.getAgeFactor();
        float skinFactor = person.getSkinFactor();
        float peakTime = model.getPeakTime();
        // The two dose times use the person's MED fraction scaled by the skin factor; doseHigh
        // uses only the peak time.
        doseLow = model.findTimeBeforeDose(peakTime, person.medFraction*skinFactor);
        doseMid = model.findTimeToReachDose(peakTime, person.medFraction *skinFactor);
        doseHigh = model.findZeroCrossing(peakTime);

        float uvi = model.interpolateTotal(peakTime);

        // UV bands: under 2 weak, under 5.5 medium, under 7.5 strong, under 10.5 very strong,
        // otherwise extreme. For example, 6 is strong.
        if ( uvi < 2) {
            uvLevelText = uviWeakText;
        } else if ( uvi < 5.5) {
            uvLevelText = uviMediumText;
        } else if ( uvi < 7.5) {
            uvLevelText = uviStrongText;
        } else if ( uvi < 10.5) {
            uvLevelText = uviVeryStrongText;
        } else {
            uvLevelText = uviExtremeText;
        }

        float lastHourUvBegin = model.interpolateTotal(10.0f);
        float lastHourUvEnd = model.interpolateTotal(14.5f);
        // The clock's time as a decimal hour, so 13:30 gives 13.5.
        Time now = new Time();
        now.setToNow();
        float currentUvTime = (float) (now.hour + now.minute/60.0);
        float uviCurrent = model.interpolateTotal(currentUvTime);

        // Locale.US forces a dot as the decimal separator on every device locale; 6.24 prints as
        // 6.2.
        uvText = noonText + String.format(Locale.US," UVI %.1f", uvi);
        nowUvText = nowText + String.format(Locale.US," %.1f", uviCurrent);

        // Peak exposure minutes for the person's scaled dose. The lines below read
        // model.producedDose and fullExposureFraction after this call and read them again after
        // the current-time call, so each read stays right after the call it pairs with.
        float min30uv = model.computeExposureMinutes(peakTime,
                person.medFraction * skinFactor, 121, 0, -1);
        peakUv = min30uv;
        int min30 = (int) min30uv;

		// Body surface relative to 1.73 m², using the square root of height times weight over
		// 3600. Example: 170 cm and 70 kg give sqrt(3.306) ≈ 1.818, and 1.818 / 1.73 ≈ 1.05.
		float relativeArea = (float) (Math.sqrt(person.heightCm*person.weightKg / 3600.0 ) / 1.73);
		
		// When fullExposureFraction is zero or negative, areaFactor falls back to 1 instead of
		// dividing by it.
		float areaFactor = model.fullExposureFraction > 0 ? model.producedDose /(person.medFraction*skinFactor*model.fullExposureFraction) : 1.0f;
		// Estimated IU at the peak: a base of 15500 multiplied by relative area, MED fraction,
		// full-exposure fraction, age factor and areaFactor.
		float iu30min = 15500f * relativeArea * person.medFraction * model.fullExposureFraction * age*areaFactor;

        sunTarget = person.weeklyFood / 7;
        dailyDoseIU =  (int) person.getTargetAmount();

		// The same computation at the current clock hour, used for the "now" texts.
		float min30unow = model.computeExposureMinutes(currentUvTime,
                person.medFraction * skinFactor, 500, 0, -1);
		uvNow = min30unow;
		int min30now = (int) min30unow;
		areaFactor = model.fullExposureFraction > 0 ?  model.producedDose /(person.medFraction*skinFactor*model.fullExposureFraction) : 1.0f;
		float curDoseUvi = 15500f *relativeArea*person.medFraction*model.fullExposureFraction*age*areaFactor;

		float suggestedIntensity = 0.12f;

		adviceText = " ";

		// The day of the year is passed as the day. Factors up to 14 keep 0.12, above 14 to 17
		// use 0.26, and above 17 use 0.46.
		float uvi30 = getDoseFactor((int)store.getDayOfYear(), location);
		sunLevel = (int) uvi30;
		
		if ( uvi30 <=9) {
			suggestedIntensity = 0.12f;
		} else if ( uvi30 > 9 && uvi30 <= 14) {
            suggestedIntensity = 0.12f;
        } else if ( uvi30 > 14 && uvi30 <= 17) {
            suggestedIntensity = 0.26f;
        } else if ( uvi30 > 17) {
            suggestedIntensity = 0.46f;
        }
		// Only the branch for more than 60 minutes uses the capped production to decide whether
		// sun alone meets the target. Example: factor 12, 90 minutes and a peak IU of 4000 give a
		// cap of 60 / 90, so 4000 × 0.12 × 0.667 = 320. With a target of 1000, only pills are
		// advised.
		float v = getUvScale(min30uv, uvi30);
		if ( min30uv > 60 ) {
            int productionIunow = (int) (iu30min*suggestedIntensity * v);
            int needed = (int) person.getTargetAmount();
            if ( productionIunow > needed) {
                adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
                adviceType = PillPhase.Pill_Sun;
            } else {
                adviceText = usePillsText;
                adviceType = PillPhase.Pill_Only;
            }
		} else if ( min30uv >= 40 && min30uv <= 60 ) {
            adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
            adviceType = PillPhase.Pill_Sun;
        } else if ( min30uv >= 30 && min30uv < 40) {
			adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
            adviceType = PillPhase.Pill_Sun;
        } else if ( min30uv >= 20 && min30uv < 30) {
            adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
            adviceType = PillPhase.Pill_Sun;
            suggestedIntensity -= 0.09f;
		} else if (min30uv < 20 && min30uv > 15) {
            adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
            adviceType = PillPhase.Base_ToIntense;
            suggestedIntensity -= 0.09f;
        } else if ( min30uv <= 15 &&  min30uv > 10) {
            adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
            adviceType = PillPhase.Base_ToIntense;
            suggestedIntensity -= 0.09f;
        } else if ( min30uv <= 10) {
            adviceText = buildTimeText(currentUvTime, 18, min30now, min30);
			if ( min30now < 20) {
                suggestedIntensity = 0.21000001f;
            } else {
                suggestedIntensity = 0.37f;
            }
            adviceType = PillPhase.Base_ToIntense;
        }

        // Uses min30, which was truncated before the cap below is applied.
        sunExposureText = buildSunTimeText(min30);

		// Sunburn time uses the skin factor alone, without the MED fraction, and is shown only
		// when it is under 120 minutes.
		float minasunburn = model.computeExposureMinutes(peakTime, skinFactor, 121, 0, -1);
        if (minasunburn < 120) {
            lightSunburnTimeText = lightSunburnText + " " + String.valueOf((int) minasunburn);
        } else {
            lightSunburnTimeText = " ";
        }

        // The cap shrinks both the IU and the minutes shown. For example, 40 minutes at factor 4
        // become 20 minutes and half the IU.
        float cv1 = getUvScale(min30unow, uvi30);
        int iunow = (int) (curDoseUvi*suggestedIntensity*cv1);
        min30unow *= cv1;

		float cv = getUvScale(min30uv, uvi30);
		int iu30minCurrent = (int) (iu30min*suggestedIntensity * cv);
		min30uv *= cv;

		// Values over 50 are rounded to the nearest ten, so 347 becomes 350; 50 or less stays
		// exact.
		if ( iunow > 50 ) {
			iunow = (int) (Math.round(iunow/10.0)*10);
		}
		if ( iu30minCurrent > 50 ) {
            iu30minCurrent = (int) (Math.round(iu30minCurrent/10.0)*10);
        }
        int dailyFood = person.weeklyFood/7;
        if (dailyFood > 50 ) {
            dailyFood = (int) (Math.round(dailyFood/10.0)*10);
        }

		goalSummaryText = goalText + " " + vitdText + " " + String.valueOf((int) person.getTargetAmount()) +  " " + internationalUnitsText;

		// Below 100 IU now, the solar elevation picks the text: above -6 and under 5 is twilight,
		// -6 or lower is night, and otherwise the small amount and its minutes are shown with the
		// "only" word.
		if ( iunow < 100 ) {
            float el =  model.interpolateElevation(currentUvTime);
            if ( el > -6 && el < 5) {
                pillTimeText = nowText + " " + twilightText;
            } else if ( el <= -6) {
                pillTimeText = nowText + " " + nightText;
            } else {
                pillTimeText = nowText + " " + sunText + " " + onlyText
                        + " " + String.valueOf(iunow) + " " + internationalUnitsText + " " + inText + " " + String.valueOf((int) min30unow) + " min ";
            }
		} else {
            pillTimeText = nowText + " " + sunText + " " + String.valueOf(iunow) + " " + internationalUnitsText + " " + inText + " " + String.valueOf((int) min30unow) + " min ";
        }
        foodAmountText = foodText + " " + String.valueOf(dailyFood) + " " + internationalUnitsText;

        // Pill advice subtracts the capped peak estimate, not the current-time one, from the
        // target.
        pillAmountText = buildPillText(iu30minCurrent, person);
	}

    public String getSunExposureText() {
        return sunExposureText;
    }

    /**
     * Builds the advice for the person at index 0, then restores the previously selected person
     * and recomputes the model's curves for that person's location, day and offsets.
     */
    public void refresh(Context context)
    {
        PersonLocationStore store = PersonLocationStore.getInstance();
        int currentPerson = store.getPersonIndex();

        SavedLocation location = store.loadLastValidLocation(context);
        store.load(context);

        Time curTime = new Time();
        curTime.setToNow();

        boolean estimate = false;
        // Without a stored valid location, location 0 is used and estimate is set.
        if ( location == null ) {
            location = store.getLocation(0);
            estimate = true;
        }

        store.setPersonIndex(0);
        VitaminDModel model = store.getModel();
        // The advice curves use the clock's day of year and GMT offset, with 0 for the following
        // offset argument.
        model.computeCurvesIfChanged(this.location, location, curTime.yearDay,
                curTime.gmtoff, 0, true);

        updateAdvice(location, estimate);

        // switch back to the previously selected person
        store.setPersonIndex(currentPerson);
        model.computeCurvesIfChanged(this.location, store.getCurrentLocation(), (int) store.getDayOfYear(),
                store.getGmtOffset(), store.getDstOffset(), true);
    }

    public String getLightSunburnTimeText() {
        return lightSunburnTimeText;
    }

    public float getDoseLow() {
        return doseLow;
    }

    public float getDoseMid() {
        return doseMid;
    }

    public float getDoseHigh() {
        return doseHigh;
    }

    public String getUvText() {
        return uvText;
    }

    public String getUvWinterText() {
        return uvWinterText;
    }


    public PillPhase getAdviceType() {
        return adviceType;
    }

    public float getSkinType() {
        return skinType;
    }

    public boolean isLowSun() {
        return lowSun;
    }
}
