/*
 * Builds one day's ultraviolet and vitamin-D dose rates as 96 quarter-hour samples and answers
 * exposure-time questions from them. accumulateAtHour turns a local hour into a solar elevation
 * for computeDose, which integrates the OzoneModel spectrum into shared scratch fields that every
 * call overwrites; computeCurves and computeCurvesIfChanged copy those fields into the curve
 * arrays and set peakIndex and sunsetHour. The interpolate methods read the arrays linearly
 * between samples, and computeExposureMinutes, the find methods and computeFresnelFactor build on
 * them, so a curve computation must come before any query.
 */
package the.vitamindprotector;

public class VitaminDModel {

    /**
     * Scratch results of the last computeDose call, each already divided by 0.025; the curve
     * builders copy them out right after every accumulateAtHour call.
     */
    private float uvaDose;
    private float uvbDose;
    private float totalDose;
    private float vitaminDose;
    private float elevation;
    private float sunsetHour;
    /**
     * Index of the largest totalDoseCurve sample among indices 0 to 94, earliest on ties, and 0
     * when no sample is above 0.
     */
    private int peakIndex;

    /**
     * Sample i holds the value at local hour i/4, so index 50 is 12:30.
     */
    public float[] totalDoseCurve;
    public float[] vitaminDoseCurve;
    public float[] uvaCurve;
    public float[] uvbCurve;
    public float[] elevationCurve;

    public VitaminDModel() {
        totalDoseCurve = new float[96];
        vitaminDoseCurve = new float[96];
        uvaCurve = new float[96];
        uvbCurve = new float[96];
        elevationCurve = new float[96];
    }

    private void accumulateAtHour(OzoneModel solar, double hour,
            SavedLocation data, int dayOfYear, long timeZoneOffset, long dstOffset) {
        double lat = data.latitude;
        double lon = data.longitude;
        // Without a stored altitude 50 is used; on the day the extras belong to, their sealevel
        // replaces either value.
        double altitude = data.hasAltitude ? data.altitude : 50.0;
        boolean currentDay;

        // the extra data only applies to its own day
        if (dayOfYear == data.extras.date) {
            altitude = data.extras.sealevel;
            currentDay = true;
        } else {
            currentDay = false;
        }

        // The summed offsets are divided by 3600, so they are seconds; they are taken off the
        // local hour before the elevation is computed, e.g. 3600 + 3600 turns 14.0 into 12.0.
        double tzHours = (timeZoneOffset + dstOffset) / 3600.0;
        double elevation = SunPosition.computeSolarElevationAt(dayOfYear, hour - tzHours, 0.0, lat, lon);
        computeDose(solar, elevation, data, dayOfYear, currentDay, altitude);
    }

    /**
     * Step table by dose. Values up to 1, values above 15 and NaN all give 0.5. Between 9 and
     * 10 the factor drops from 1.01 to 1.0.
     */
    private float computeProductionFactor(float dose) {
        float factor = 0.5f;
        if (dose <= 1.0) {
            factor = 0.5f;
        } else if (dose <= 2.0) {
            factor = 0.65f;
        } else if (dose <= 3.0) {
            factor = 0.7752f;
        } else if (dose <= 4.0) {
            factor = 0.833f;
        } else if (dose <= 5.0) {
            factor = 0.8696f;
        } else if (dose <= 6.0) {
            factor = 0.8772f;
        } else if (dose <= 7.0) {
            factor = 0.952f;
        } else if (dose <= 8.0) {
            factor = 0.962f;
        } else if (dose <= 9.0) {
            factor = 1.01f;
        } else if (dose <= 10.0) {
            factor = 1.0f;
        } else if (dose <= 12.0) {
            factor = 1.004f;
        } else if (dose <= 15.0) {
            factor = 1.05f;
        }
        return factor;
    }

    /**
     * Every dose field is reset first, so a sun at or below the horizon gives zero doses.
     * The elevation field still receives the sun's elevation, possibly negative, which the crossing
     * searches rely on.
     */
    public double computeDose(OzoneModel solar, double solarElevation,
            SavedLocation data, int dayOfYear,
            boolean currentDay, double altitude) {

        uvaDose = 0;
        uvbDose = 0;
        totalDose = 0;
        vitaminDose = 0;
        elevation = 0;

        // Doses grow linearly with altitude: at 1000 the UVB part is scaled by 1.13 and the UVA
        // part by 1.11.
        double altUvbScale = 1.0 + 0.13 * altitude / 1000.0;
        double altUvaScale = 1.0 + 0.11 * altitude / 1000.0;

        // An elevation at or below 0.001 degrees skips the spectrum, so every dose stays 0 through
        // the scaling below.
        if (solarElevation > 0.001) {
            solar.computeSpectrum(data.latitude, data.longitude, dayOfYear,
                    solarElevation, data.extras.dobson, currentDay,
                    data.extras.visibility);

            double wavelength = 0;
            int idx = 0;

            // integrate the weighted spectrum up to 400 nm, split at 320 nm
            while (wavelength < 400.0) {
                // The loop test sees the previous sample, so the first sample whose scaled
                // wavelength reaches 400 is still added, and the array needs one entry past it for
                // dWl.
                wavelength = 1000.0 * solar.wavelengths[idx];
                double decay = VitaminDCalculator.getDecayFactor(wavelength);
                // The step width uses the unscaled array values, while the 320 and 400 limits are
                // compared with values multiplied by 1000.
                double dWl = solar.wavelengths[idx + 1] - solar.wavelengths[idx];

                if (wavelength < 320.0) {
                    uvbDose += solar.irradiance[idx] * decay * dWl;
                } else {
                    uvaDose += solar.irradiance[idx] * decay * dWl;
                }

                // vitaminDose sums only irradiance minus directIrradiance, over the whole range
                // rather than split at 320.
                vitaminDose += decay * (solar.irradiance[idx] - solar.directIrradiance[idx]) * dWl;
                idx++;
            }
        }

        uvaDose *= altUvaScale;
        uvbDose *= altUvbScale;
        // vitaminDose uses the mean of the two altitude scales, e.g. 1.12 at 1000.
        vitaminDose = (float) (0.5 * vitaminDose * (altUvbScale + altUvaScale));
        totalDose = uvaDose + uvbDose;

        // All four doses are divided by 0.025, a factor of 40; totalDose was summed first, so it
        // stays equal to UVA plus UVB.
        uvaDose /= 0.025f;
        uvbDose /= 0.025f;
        vitaminDose /= 0.025f;
        totalDose /= 0.025f;
        elevation = (float) solarElevation;
        return totalDose;
    }

    public double computeDefaultDose(OzoneModel solar, SavedLocation data, int dayOfYear) {
        // A fixed 30-degree elevation and altitude 0 give altitude scales of 1, with the extras
        // treated as the current day's.
        return computeDose(solar, 30.0, data, dayOfYear, true, 0.0);
    }

    public float getSunsetHour() {
        return sunsetHour;
    }

    /**
     * Outputs of computeExposureMinutes: the share of the raised target reached, 1 when reached,
     * and the production-weighted dose, already multiplied by 0.9.
     */
    float fullExposureFraction;
    float producedDose;

    public float computeExposureMinutes(float startHour, float targetDose, float maxMinutes,
            int exposureType, float riskDose) {
        fullExposureFraction = 0.0f;
        producedDose = 0.0f;
        float finalDose = 0;
        float prevDose = 0;
        float prevProduced = 0;
        float elapsedMinutes = 0;
        int idx = 0;
        // The target is raised by 1/0.9, e.g. 9 becomes 10, while producedDose is cut by 0.9 at
        // the end.
        float target = targetDose / 0.9f;

        // step through the day in quarter hours until the target or the time limit is reached
        while (finalDose < target && elapsedMinutes < maxMinutes && idx < 96) {
            prevDose = finalDose;
            prevProduced = producedDose;
            float time = startHour + 0.25f * idx;
            float dose = interpolateTotal(time);

            // A positive riskDose replaces the curve rate at every step, and the type adjustments
            // below still apply to it.
            if (riskDose > 0) {
                dose = riskDose;
            }

            // Types 1 and 2 take the vitamin curve off the rate and scale the rest by 0.62 or 0.7,
            // type 3 adds the reflected part from computeFresnelFactor, and any other type leaves
            // the rate unchanged.
            if (exposureType == 1) {
                dose = (dose - interpolateVitaminCurve(time)) * 0.62f;
                if (dose < 0.0f) {
                    dose = 0.0f;
                }
            } else if (exposureType == 2) {
                dose = (dose - interpolateVitaminCurve(time)) * 0.7f;
                if (dose < 0.0f) {
                    dose = 0.0f;
                }
            } else if (exposureType == 3) {
                dose += computeFresnelFactor(time);
                if (dose < 0.0f) {
                    dose = 0.0f;
                }
            }

            // Each step covers a quarter hour, so a rate of 8 adds 2 to finalDose.
            finalDose += 0.25f * dose;
            // The factor is picked from this step's rate, not from the running sum.
            float productionFactor = computeProductionFactor(dose);
            producedDose += dose * productionFactor * 0.25f;
            elapsedMinutes += 15.0f;
            idx++;
        }

        float lastStepDose = finalDose - prevDose;
        float lastStepProduced = producedDose - prevProduced;
        float exposureDuration;

        // Target passed: the last step is cut where it meets the target, e.g. prevDose 8,
        // finalDose 12, target 10 and idx 3 give fraction 0.5 and 37.5 minutes.
        if (finalDose > target) {
            float remainder = target - prevDose;
            // A last step adding under 0.01 is not split, so producedDose keeps that whole step.
            if (lastStepDose < 0.01) {
                exposureDuration = (idx - 1) * 15;
            } else {
                float fraction = remainder / lastStepDose;
                exposureDuration = (idx - 1) * 15 + 15 * fraction;
                producedDose = prevProduced + fraction * lastStepProduced;
            }
            producedDose *= 0.9f;
            fullExposureFraction = 1f;
        } else if (elapsedMinutes >= maxMinutes) {
            float overB = (elapsedMinutes - maxMinutes) / 15;
            float frac = 1 - overB;
            producedDose = prevProduced + frac * lastStepProduced;
            finalDose = prevDose + frac * lastStepDose;
            exposureDuration = (idx - 1) * 15 + 15 * frac;
            producedDose *= 0.9f;
            fullExposureFraction = finalDose / target;
        } else {
            // All 96 steps ran without reaching target or limit; the duration is (idx-1)*15, 1425
            // minutes for idx 96.
            exposureDuration = (idx - 1) * 15;
            producedDose *= 0.9f;
            fullExposureFraction = finalDose / target;
        }

        return exposureDuration;
    }

    public String formatValue(float value) {
        String text = "";
        // Zero, negative and NaN values all give the placeholder; positive ones are rounded to
        // whole numbers, e.g. 12.6 gives 13.
        if (value > 0) {
            text += String.format("%.0f", value);
        } else {
            text += " -- ";
        }
        return text;
    }

    public String formatDuration(float minutes, float maxHours) {
        String text = "";
        if (minutes > 0) {
            // Under an hour shows minutes, from one hour up to maxHours shows hours with one
            // decimal, e.g. 90 minutes gives 1.5h; maxHours or more gives the placeholder.
            if ((minutes / 60) >= 1.0 && (minutes / 60) < maxHours) {
                text += String.format("%.1f", minutes / 60);
                text += "h";
            } else if ((minutes / 60) < 1.0) {
                text += String.format("%.0f", minutes);
                text += "min";
            } else {
                text += " -- ";
            }
        } else {
            text += " -- ";
        }
        return text;
    }

    public void computeCurves(OzoneModel solar, SavedLocation data,
            int dayOfYear, long timeZoneOffset, long dstOffset) {

        // Only full hours come from the spectrum here, each copied out of the scratch fields
        // before the next call overwrites them.
        for (int h = 0; h < 24; h++) {
            accumulateAtHour(solar, h, data, dayOfYear, timeZoneOffset, dstOffset);
            totalDoseCurve[h * 4] = totalDose;
            vitaminDoseCurve[h * 4] = vitaminDose;
            elevationCurve[h * 4] = elevation;
            uvaCurve[h * 4] = uvaDose;
            uvbCurve[h * 4] = uvbDose;
        }

        // fill the quarter-hour points between full hours linearly
        for (int h = 0; h < 23; h++) {
            totalDoseCurve[h * 4 + 1] = 0.75f
                    * totalDoseCurve[h * 4]
                    + 0.25f * totalDoseCurve[(h + 1) * 4];
            vitaminDoseCurve[h * 4 + 1] = 0.75f
                    * vitaminDoseCurve[h * 4]
                    + 0.25f * vitaminDoseCurve[(h + 1) * 4];
            elevationCurve[h * 4 + 1] = 0.75f
                    * elevationCurve[h * 4]
                    + 0.25f * elevationCurve[(h + 1) * 4];
            uvaCurve[h * 4 + 1] = 0.75f
                    * uvaCurve[h * 4]
                    + 0.25f * uvaCurve[(h + 1) * 4];
            uvbCurve[h * 4 + 1] = 0.75f
                    * uvbCurve[h * 4]
                    + 0.25f * uvbCurve[(h + 1) * 4];

            totalDoseCurve[h * 4 + 2] = 0.5f
                    * totalDoseCurve[h * 4]
                    + 0.5f * totalDoseCurve[(h + 1) * 4];
            vitaminDoseCurve[h * 4 + 2] = 0.5f
                    * vitaminDoseCurve[h * 4]
                    + 0.5f * vitaminDoseCurve[(h + 1) * 4];
            elevationCurve[h * 4 + 2] = 0.5f
                    * elevationCurve[h * 4]
                    + 0.5f * elevationCurve[(h + 1) * 4];
            uvaCurve[h * 4 + 2] = 0.5f
                    * uvaCurve[h * 4]
                    + 0.5f * uvaCurve[(h + 1) * 4];
            uvbCurve[h * 4 + 2] = 0.5f
                    * uvbCurve[h * 4]
                    + 0.5f * uvbCurve[(h + 1) * 4];

            totalDoseCurve[h * 4 + 3] = 0.25f
                    * totalDoseCurve[h * 4]
                    + 0.75f * totalDoseCurve[(h + 1) * 4];
            vitaminDoseCurve[h * 4 + 3] = 0.25f
                    * vitaminDoseCurve[h * 4]
                    + 0.75f * vitaminDoseCurve[(h + 1) * 4];
            elevationCurve[h * 4 + 3] = 0.25f
                    * elevationCurve[h * 4]
                    + 0.75f * elevationCurve[(h + 1) * 4];
            uvaCurve[h * 4 + 3] = 0.25f
                    * uvaCurve[h * 4]
                    + 0.75f * uvaCurve[(h + 1) * 4];
            uvbCurve[h * 4 + 3] = 0.25f
                    * uvbCurve[h * 4]
                    + 0.75f * uvbCurve[(h + 1) * 4];
        }

        peakIndex = 0;
        float maxDose = 0;
        for (int i = 0; i < 95; i++) {
            if (totalDoseCurve[i] > maxDose) {
                maxDose = totalDoseCurve[i];
                peakIndex = i;
            }
        }

        int crossIndex = -1;
        // The first negative elevation at or after the peak marks the crossing below the horizon.
        for (int i = peakIndex; i < 95; i++) {
            if (elevationCurve[i] < 0) {
                crossIndex = i;
                break;
            }
        }

        if (crossIndex == -1) {
            // No negative elevation after the peak gives the last sample time, 23.75.
            sunsetHour = 23.75f;
        } else {
            float prevCurve = elevationCurve[crossIndex];
            // At index 0 there is no earlier sample, so a value 1.01 below the crossing's is used
            // instead.
            float prevPrev = (crossIndex > 0)
                    ? elevationCurve[crossIndex - 1]
                    : prevCurve - 1.01f;
            float slope = prevPrev - prevCurve;
            // Adds the crossing index to the fraction of the step, e.g. elevations 2 at index 71
            // and -2 at index 72 give 7.5 + 1080 minutes, 18.125 hours.
            sunsetHour = (prevPrev * 15.0f / slope + crossIndex * 15.0f) / 60.0f;
        }
    }

    public void computeCurvesIfChanged(OzoneModel solar, SavedLocation data,
            int dayOfYear, long timeZoneOffset,
            long dstOffset, boolean forceRecompute) {
        // Hours 1, 12 and 13 are probed against samples 4, 48 and 52; a difference of 0.0005 or
        // more in any of them, or forceRecompute, rebuilds all curves.
        accumulateAtHour(solar, 1, data, dayOfYear, timeZoneOffset, dstOffset);
        float doseAt1 = totalDose;

        accumulateAtHour(solar, 12, data, dayOfYear, timeZoneOffset, dstOffset);
        float doseAt12 = totalDose;

        accumulateAtHour(solar, 13, data, dayOfYear, timeZoneOffset, dstOffset);
        float doseAt13 = totalDose;

        if (forceRecompute
                || !((Math.abs(doseAt1 - totalDoseCurve[4])) < 0.0005)
                || !((Math.abs(doseAt12 - totalDoseCurve[48])) < 0.0005)
                || !((Math.abs(doseAt13 - totalDoseCurve[52])) < 0.0005)) {

            // Unlike computeCurves, all 96 samples come from the spectrum, so indices 93 to 95 are
            // filled too.
            for (int h = 0; h < 24; h++) {
                for (int sub = 0; sub < 4; sub++) {
                    accumulateAtHour(solar, h + sub * 0.25, data, dayOfYear, timeZoneOffset, dstOffset);
                    totalDoseCurve[h * 4 + sub] = totalDose;
                    vitaminDoseCurve[h * 4 + sub] = vitaminDose;
                    elevationCurve[h * 4 + sub] = elevation;
                    uvaCurve[h * 4 + sub] = uvaDose;
                    uvbCurve[h * 4 + sub] = uvbDose;
                }
            }

            peakIndex = 0;
            float maxDose = 0;
            for (int i = 0; i < 95; i++) {
                if (totalDoseCurve[i] > maxDose) {
                    maxDose = totalDoseCurve[i];
                    peakIndex = i;
                }
            }

            int crossIndex = -1;
            for (int i = peakIndex; i < 95; i++) {
                if (elevationCurve[i] < 0) {
                    crossIndex = i;
                    break;
                }
            }

            if (crossIndex == -1) {
                sunsetHour = 23.75f;
            } else {
                float prevCurve = elevationCurve[crossIndex];
                float prevPrev = (crossIndex > 0)
                        ? elevationCurve[crossIndex - 1]
                        : prevCurve - 1.01f;
                float slope = prevPrev - prevCurve;
                sunsetHour = (prevPrev * 15.0f / slope + crossIndex * 15.0f) / 60.0f;
            }
        }
    }

    public float getPeakTime() {
        peakIndex = 0;
        float maxDose = 0;
        for (int i = 0; i < 95; i++) {
            if (totalDoseCurve[i] > maxDose) {
                maxDose = totalDoseCurve[i];
                peakIndex = i;
            }
        }
        // Index to hours: 50 gives 12.5.
        return (peakIndex * 15 / 60.0f);
    }

    /**
     * Advances in 0.05 h (3 min) steps. The increment follows the check, so the result is one step
     * past the first non-positive sample. A start already at or below zero is returned unchanged,
     * and a sun that never sets stops the search at the day's end, 24.
     */
    public float findZeroCrossing(float startHour) {
        float score = interpolateElevation(startHour);
        while (score > 0 && startHour < 24.0f) {
            score = interpolateElevation(startHour);
            startHour += 0.05f;
        }
        return startHour;
    }

    public String formatDurationAbove(float minutes, float maxHours) {
        String text = "";
        if (minutes > 0) {
            if ((minutes / 60) >= 1.0 && (minutes / 60) < maxHours) {
                text += String.format("%.1f", minutes / 60);
                text += " h";
            } else if ((minutes / 60) < 1.0) {
                text += String.format("%.0f", minutes);
                text += " min";
            } else {
                text += String.format("> %.0f ", minutes / 60);
                text += " h";
            }
        } else {
            text += " -- ";
        }
        return text;
    }

    public float interpolateTotal(float time) {
        // idx is the quarter hour at or before time and frac the weight of that sample, e.g. time
        // 12.1 gives idx 48 and frac 0.6, so 0.6 of sample 48 plus 0.4 of sample 49; index 96
        // wraps to 0.
        int idx = (int) (4.0f * time);
        float frac = ((idx + 1) * 15.0f - 60.0f * time) / 15.0f;
        int after = (idx + 1) % 96;
        int before = idx % 96;
        return frac * totalDoseCurve[before] + (1.0f - frac) * totalDoseCurve[after];
    }

    public float findTimeToReachDose(float startHour, float targetDose) {
        float resultHour = -1.0f;
        int offset = 0;
        // The threshold is targetDose/0.9*3, e.g. 9 becomes 30; a start below it returns -1.
        float target = targetDose / 0.9f * 0.75f / 0.25f;
        float score = interpolateTotal(startHour);

        if (!(score < target)) {
            // Each pass tests the sample read on the pass before, so the return lands one quarter
            // hour after the first sample below the threshold.
            do {
                if (!(score >= target)) {
                    return startHour + offset * 0.25f;
                }
                score = interpolateTotal(startHour + offset * 0.25f);
                offset++;
            } while (!(startHour + 0.25 * offset > 23.75));
            // After 23.75 the last sampled time is returned if it still meets the threshold,
            // otherwise -1.
            if (score >= target) {
                resultHour = startHour + (offset - 1) * 0.25f;
            }
        }
        return resultHour;
    }

    public float interpolateVitaminCurve(float time) {
        int idx = (int) (4.0f * time);
        float frac = ((idx + 1) * 15.0f - 60.0f * time) / 15.0f;
        int after = (idx + 1) % 96;
        int before = idx % 96;
        return frac * vitaminDoseCurve[before] + (1.0f - frac) * vitaminDoseCurve[after];
    }

    /**
     * Mirrors findTimeToReachDose backward from startHour with the same threshold, stopping before
     * times below 0; the result is one quarter hour before the first sample below it, or -1.
     */
    public float findTimeBeforeDose(float startHour, float targetDose) {
        float resultHour = -1.0f;
        int offset = 0;
        float target = targetDose / 0.9f * 0.75f / 0.25f;
        float score = interpolateTotal(startHour);

        if (!(score < target)) {
            do {
                if (!(score >= target)) {
                    return startHour - offset * 0.25f;
                }
                score = interpolateTotal(startHour - offset * 0.25f);
                offset++;
            } while (!(startHour - 0.25 * offset < 0.0));
            if (score >= target) {
                resultHour = startHour - (offset - 1) * 0.25f;
            }
        }
        return resultHour;
    }

    public float interpolateElevation(float time) {
        int idx = (int) (4.0f * time);
        int before = idx % 96;
        int after = (idx + 1) % 96;
        float frac = ((idx + 1) * 15.0f - 60.0f * time) / 15.0f;
        return frac * elevationCurve[before] + (1.0f - frac) * elevationCurve[after];
    }

    /**
     * Scales the vitamin-curve value at time by the mean of the squared Fresnel coefficients for
     * index ratio 1.36 at the sun's zenith angle; a sun at 90 degrees gives about 0.0233 of that
     * value.
     */
    float computeFresnelFactor(float time) {
        int idx = (int) (4.0f * time);
        float frac = ((idx + 1) * 15.0f - 60.0f * time) / 15.0f;
        float oneMinusFrac = 1.0f - frac;
        int after = (idx + 1) % 96;
        int before = idx % 96;

        float doseVal = frac * vitaminDoseCurve[before] + oneMinusFrac * vitaminDoseCurve[after];
        if (doseVal < 0) {
            doseVal = 0;
        }

        double elevVal = frac * elevationCurve[before] + oneMinusFrac * elevationCurve[after];
        // The zenith angle in radians; elevations above 90 would make it negative, so it is
        // clamped to 0.
        double incidence = Math.toRadians(90.0 - elevVal);
        if (incidence < 0) {
            incidence = 0;
        }

        // Snell's law with ratio 1.36 gives the refracted angle.
        double refraction = Math.asin(Math.sin(incidence) / 1.36f);

        // Fresnel reflection coefficients for both polarisations
        double cosI = Math.cos(incidence);
        double cosT = Math.cos(refraction);
        double rs = -(1.0 * cosI
                - 1.36 * cosT)
                / (1.0 * cosI
                + 1.36 * cosT);
        double rp = -(1.36 * cosI
                - 1.0 * cosT)
                / (cosI * 1.36
                + cosT * 1.0);

        // Averaging the two squared coefficients gives the reflectance for unpolarised light.
        return doseVal * (float) (rp * rp + rs * rs) * 0.5f;
    }

}
