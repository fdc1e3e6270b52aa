/*
 * Checks SunPosition's solar elevation in degrees against heights worked from the earth's axial
 * tilt. It covers noon, found from day of year and latitude, and a given UTC hour and minute,
 * found from day, latitude and longitude.
 */
package the.vitamindprotector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SunPositionTest {

    // Berlin, 52.52 N 13.40 E: the noon sun stands 90 - 52.52 + 23.44 = 60.9 degrees high at the
    // June solstice and 90 - 52.52 - 23.44 = 14.0 degrees at the December solstice.
    @Test
    public void noonElevationFollowsTheSeasons() {
        // Days 172 and 355 are the solstices; half a degree of slack allows for the declination on
        // the exact day.
        assertEquals(60.9, SunPosition.computeSolarElevation(172, 52.52), 0.5);
        assertEquals(14.0, SunPosition.computeSolarElevation(355, 52.52), 0.5);
    }

    @Test
    public void elevationFollowsTheHourAndTheLongitude() {
        // local solar noon in Berlin is about 11:07 UTC; midnight UTC is deep night
        assertEquals(60.9, SunPosition.computeSolarElevationAt(172, 11.1, 0, 52.52, 13.40), 0.5);
        // Only a bound is checked: midnight UTC is about 11 hours from solar noon here.
        assertTrue(SunPosition.computeSolarElevationAt(172, 0, 0, 52.52, 13.40) < -10);
        // 6 hours before noon at the equinox the sun is at the horizon
        assertEquals(0.0, SunPosition.computeSolarElevationAt(80, 6, 0, 0, 0), 2.0);
        // the minutes move the sun as a fraction of the hour does
        assertEquals(SunPosition.computeSolarElevationAt(172, 6.5, 0, 52.52, 13.40),
                SunPosition.computeSolarElevationAt(172, 6, 30, 52.52, 13.40), 0.01);
    }
}
