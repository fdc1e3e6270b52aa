package the.vitamindprotector;

public class VitaminDCalculator {
    // ############################################################################
    // f u n c t i o n s
    // ############################################################################

    // Piecewise weighting factor: 1 up to 298, exponential decrease up to 400, 0 above.
    static double getDecayFactor( double solarElevation )  {
        // At 313 the factor is 10^-1.41, about 0.039. At 328 both exponential pieces give about
        // 0.0015, so the curve is nearly continuous there.
        return solarElevation <= 298.0 ? 1.0
                : solarElevation <= 328.0 ? Math.pow(10.0, 0.094 * (298.0 - solarElevation))
                : solarElevation <= 400.0 ? Math.pow(10.0, 0.015 * (139.0 - solarElevation))
                : 0.0;
    }
}
