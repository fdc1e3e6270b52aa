package the.vitamindprotector;

public class VitaminDCalculator {
    // ############################################################################
    // f u n c t i o n s
    // ############################################################################

    // Piecewise weighting factor by wavelength in nm: 1 up to 298, exponential decrease up to 400,
    // 0 above.
    static double getDecayFactor( double wavelength )  {
        // At 313 the factor is 10^-1.41, about 0.039. At 328 both exponential pieces give about
        // 0.0015, so the curve is nearly continuous there.
        return wavelength <= 298.0 ? 1.0
                : wavelength <= 328.0 ? Math.pow(10.0, 0.094 * (298.0 - wavelength))
                : wavelength <= 400.0 ? Math.pow(10.0, 0.015 * (139.0 - wavelength))
                : 0.0;
    }
}
