/*
 * Runs VitaminDModel.computeCurvesIfChanged for a SavedLocation with an OzoneModel, then reads
 * back the curve it leaves: the highest value of totalDoseCurve, interpolateTotal at a clock hour,
 * getPeakTime and findZeroCrossing. One model object is reused across calls within a test, so each
 * check also shows that a new day or new extras give a new curve. The last test checks
 * OzoneModel.computeOzoneColumn on its own.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VitaminDModelTest {

    // Munich, 48.14 N 11.58 E, on central European summer time (UTC + 1 h + 1 h)
    private static SavedLocation munich() {
        SavedLocation location = new SavedLocation();
        location.latitude = 48.14f;
        location.longitude = 11.58f;
        location.name = "Munich";
        return location;
    }

    /**
     * Starts at 0, so a curve with no positive value, or an empty one, gives 0.
     */
    private static float peakUvi(VitaminDModel model) {
        float max = 0;
        for (float v : model.totalDoseCurve) {
            max = Math.max(max, v);
        }
        return max;
    }

    @Test
    public void clearSkyUvIndexFollowsDayAndSeason() {
        VitaminDModel model = new VitaminDModel();
        OzoneModel solar = new OzoneModel();
        SavedLocation location = munich();

        // The two 3600 arguments match the zone hour and the summer hour noted above; December's
        // call passes 0 for the second, since winter has no summer time.
        model.computeCurvesIfChanged(solar, location, 172, 3600, 3600, true);
        float june = peakUvi(model);
        assertTrue("June noon UVI " + june, june > 6 && june < 10);
        assertEquals(0f, model.interpolateTotal(1.0f), 0f);
        // Solar noon at 11.58 E falls at 12 - 11.58 / 15 = 11.23 h UTC, which is 13.23 h on summer
        // time; in late June the equation of time adds a minute or two.
        assertEquals(13.25f, model.getPeakTime(), 0.5f);

        model.computeCurvesIfChanged(solar, location, 355, 3600, 0, true);
        float december = peakUvi(model);
        assertTrue("December noon UVI " + december, december < june / 3);
    }

    @Test
    public void userOzoneAndVisibilityApplyOnTheirOwnDay() {
        VitaminDModel model = new VitaminDModel();
        OzoneModel solar = new OzoneModel();
        SavedLocation location = munich();
        // The extras count only on the day set here, 172.
        location.extras.date = 172;

        location.extras.dobson = 300;
        model.computeCurvesIfChanged(solar, location, 172, 3600, 3600, true);
        float thin = peakUvi(model);
        location.extras.dobson = 450;
        model.computeCurvesIfChanged(solar, location, 172, 3600, 3600, true);
        float thick = peakUvi(model);
        assertTrue(thick < thin * 0.8f);

        location.extras.visibility = 5;
        model.computeCurvesIfChanged(solar, location, 172, 3600, 3600, true);
        assertTrue(peakUvi(model) < thick);
        // Visibility goes back to 30 before the day changes, so the next step tests the day rather
        // than the haze.
        location.extras.visibility = 30;

        // on another day the user's values do not apply: the climatology does
        model.computeCurvesIfChanged(solar, location, 173, 3600, 3600, true);
        float otherDay = peakUvi(model);
        assertTrue(otherDay > thick);
    }

    // Tromso at midsummer: the sun never sets, and the search for sundown ends at midnight
    @Test(timeout = 10000)
    public void theMidnightSunSetsAtTheDaysEnd() {
        SavedLocation tromso = new SavedLocation();
        tromso.latitude = 69.65f;
        tromso.longitude = 18.96f;
        VitaminDModel model = new VitaminDModel();
        model.computeCurvesIfChanged(new OzoneModel(), tromso, 172, 3600, 3600, true);
        assertEquals(24f, model.findZeroCrossing(model.getPeakTime()), 0.1f);
    }

    // the clear-sky UV index at sea level at local noon, on the meridian of Greenwich
    private static float noonUvi(float latitude, int day) {
        SavedLocation location = new SavedLocation();
        location.latitude = latitude;
        location.altitude = 0;
        VitaminDModel model = new VitaminDModel();
        // Zero offsets and longitude 0 make 12.0 solar noon, within the equation of time.
        model.computeCurvesIfChanged(new OzoneModel(), location, day, 0, 0, true);
        return model.interpolateTotal(12.0f);
    }

    @Test
    public void theOzoneClimatologyGivesObservedNoonUvIndices() {
        float equator = noonUvi(0, 80);
        assertTrue("equator at the equinox " + equator, equator > 12 && equator < 15.5);
        float june = noonUvi(50, 172);
        assertTrue("50 N on 21 June " + june, june > 7 && june < 8.5);
        float december = noonUvi(50, 355);
        assertTrue("50 N on 21 December " + december, december > 0.4 && december < 1.0);

        OzoneModel solar = new OzoneModel();
        // Ozone peaks in spring: in the north April (day 100) beats October (day 280), and in the
        // south October (day 290) beats April.
        assertTrue(solar.computeOzoneColumn(60, 0, 100) > solar.computeOzoneColumn(60, 0, 280) + 0.08);
        assertTrue(solar.computeOzoneColumn(-60, 0, 290) > solar.computeOzoneColumn(-60, 0, 100) + 0.02);
    }
}
