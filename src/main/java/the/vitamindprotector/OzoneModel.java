/*
 * Computes a ground-level clear-sky UV spectrum for one sun position: the constructor fixes the
 * wavelength grid, and each computeSpectrum call overwrites the public irradiance arrays in place.
 * Tables given every 5 nm reach the 1 nm grid through interpolate, or through logInterpolate for
 * the cross sections. Without currentDay the ozone column comes from computeOzoneColumn, a
 * latitude and season lookup in ZONAL_OZONE.
 */
package the.vitamindprotector;

/**
 * Clear-sky solar UV spectrum at the ground, 290 to 401 nm in 1 nm steps. Wavelengths are in µm,
 * irradiances in W m⁻² µm⁻¹ on a horizontal surface. The top-of-atmosphere spectrum is attenuated
 * by ozone absorption, Rayleigh scattering and aerosol extinction; half of the Rayleigh-scattered
 * light and most of the aerosol-scattered light reach the ground as the diffuse part. Pressure is
 * that of sea level: VitaminDModel scales for altitude itself.
 */
public class OzoneModel {

    // Extraterrestrial solar irradiance at 1 AU, 5 nm means from 290 to 405 nm, W m⁻² µm⁻¹.
    private static final double[] SOLAR = {
        520, 590, 540, 620, 690, 770, 830, 930, 1050, 1010, 1000, 1010,
        1060, 1080, 1030, 1150, 1220, 1130, 1150, 1050, 1120, 1100, 1500, 1700 };

    // Ozone absorption cross section, cm² per molecule, at the same 5 nm steps.
    private static final double[] OZONE_CROSS_SECTION = {
        1.6e-18, 7.9e-19, 3.9e-19, 2.0e-19, 1.0e-19, 5.0e-20, 2.5e-20, 1.2e-20, 6.0e-21, 3.0e-21,
        1.5e-21, 7.0e-22, 4.0e-22, 2.0e-22, 1.0e-22, 6.0e-23, 4.0e-23, 2.5e-23, 1.5e-23, 1.0e-23,
        1.0e-23, 1.0e-23, 1.0e-23, 1.0e-23 };

    // Molecules per cm³ of a gas at 0 °C and 1 atm: an ozone column of 1 atm-cm holds this many
    // molecules per cm².
    private static final double LOSCHMIDT = 2.687e19;

    private static final int SAMPLES = 112;

    /**
     * Set once: sample i lies at (290 + i) / 1000 µm, so sample 10 is 0.300.
     */
    public double[] wavelengths = new double[SAMPLES];
    public double[] irradiance = new double[SAMPLES];
    /**
     * Direct beam only; irradiance holds direct plus diffuse for the same sample.
     */
    public double[] directIrradiance = new double[SAMPLES];

    public OzoneModel() {
        for (int i = 0; i < SAMPLES; i++) {
            wavelengths[i] = (290 + i) / 1000.0;
        }
    }

    /**
     * Fills the three arrays for the sun at solarElevation degrees. The ozone column is the
     * user's dobson value (DU) on currentDay, else the climatology; visibility (km) sets the
     * aerosol optical depth.
     */
    public void computeSpectrum(double latitude, double longitude, int dayOfYear,
            double solarElevation, double dobson, boolean currentDay, double visibility) {
        // Dividing DU by 1000 gives atm-cm, the unit computeOzoneColumn returns: 300 DU becomes
        // 0.3.
        double ozone = currentDay ? dobson / 1000.0 : computeOzoneColumn(latitude, longitude, dayOfYear);

        double zenith = 90.0 - solarElevation;
        double cosZenith = Math.cos(Math.toRadians(zenith));
        // Kasten and Young's relative air mass; the ozone layer at 22 km sees a flatter path.
        double airMass = 1.0 / (cosZenith + 0.50572 * Math.pow(96.07995 - zenith, -1.6364));
        double sinZenith = Math.sin(Math.toRadians(zenith));
        // Scaling the Earth radius by 22 km more keeps this finite at the horizon: zenith 60 gives
        // about 1.98 against airMass 1.99, and zenith 90 gives about 12 against 38.
        double ozoneAirMass = 1.0 / Math.sqrt(1.0 - Math.pow(6371.0 / 6393.0 * sinZenith, 2));

        // Koschmieder: extinction 3.912 / visibility at 550 nm, less the air's own share, over an
        // aerosol scale height of 1 km; Angstrom exponent 1.3.
        double aerosolDepth550 = Math.max(3.912 / Math.max(visibility, 1.0) - 0.0116, 0.0);
        // Multiplying by 0.55^1.3 makes angstromBeta × λ^-1.3 equal aerosolDepth550 at 0.55 µm;
        // visibility 23 km gives about 0.158 there, and beyond about 337 km the depth is 0.
        double angstromBeta = aerosolDepth550 * Math.pow(0.55, 1.3);

        // Earth-Sun distance correction, largest in early January.
        double distanceFactor = 1.0 + 0.033 * Math.cos(2.0 * Math.PI * dayOfYear / 365.0);

        for (int i = 0; i < SAMPLES; i++) {
            double lambda = wavelengths[i];
            double top = distanceFactor * interpolate(SOLAR, i) * cosZenith;
            // At 300 nm and 0.3 atm-cm: 3.9e-19 × 2.687e19 × 0.3 ≈ 3.14, so the ozone transmission
            // for an overhead sun is about 0.043.
            double ozoneDepth = logInterpolate(OZONE_CROSS_SECTION, i) * LOSCHMIDT * ozone;
            double rayleighDepth = 0.008569 * Math.pow(lambda, -4)
                    * (1.0 + 0.0113 * Math.pow(lambda, -2) + 0.00013 * Math.pow(lambda, -4));
            double aerosolDepth = angstromBeta * Math.pow(lambda, -1.3);

            double ozoneTransmission = Math.exp(-ozoneAirMass * ozoneDepth);
            double rayleighTransmission = Math.exp(-airMass * rayleighDepth);
            double aerosolTransmission = Math.exp(-airMass * aerosolDepth);

            // top already includes cosZenith, so both parts are per horizontal area. In the
            // diffuse term below, the square root of a transmission is the transmission over half
            // the path, which dims each scattered part by the other extinction.
            directIrradiance[i] = top * ozoneTransmission * rayleighTransmission * aerosolTransmission;
            // Rayleigh scatters half downwards; aerosols scatter 90 % of what they take, three
            // quarters of it forwards.
            double diffuse = top * ozoneTransmission
                    * (0.5 * (1.0 - rayleighTransmission) * Math.sqrt(aerosolTransmission)
                    + 0.675 * (1.0 - aerosolTransmission) * Math.sqrt(rayleighTransmission));
            irradiance[i] = directIrradiance[i] + diffuse;
        }
    }

    // Monthly zonal means of total ozone in Dobson units, January to December, from 80 S to 80 N
    // every 20 degrees: the satellite record of TOMS on Nimbus 7, 1979 to 1992, rounded to 5 DU.
    private static final double[][] ZONAL_OZONE = {
        { 300, 285, 275, 270, 270, 275, 275, 260, 225, 220, 270, 300 },  // 80 S
        { 310, 300, 295, 295, 305, 320, 330, 335, 330, 330, 350, 335 },  // 60 S
        { 300, 290, 285, 285, 295, 310, 325, 340, 350, 345, 335, 315 },  // 40 S
        { 260, 255, 255, 255, 260, 265, 275, 285, 290, 290, 280, 270 },  // 20 S
        { 250, 250, 260, 265, 265, 265, 270, 275, 275, 275, 265, 255 },  // equator
        { 255, 265, 275, 285, 285, 285, 280, 280, 275, 265, 255, 250 },  // 20 N
        { 330, 350, 360, 360, 350, 330, 315, 305, 295, 290, 295, 310 },  // 40 N
        { 370, 400, 420, 415, 390, 360, 340, 320, 305, 300, 315, 340 },  // 60 N
        { 400, 430, 450, 440, 400, 360, 330, 310, 290, 290, 320, 360 } };// 80 N

    /**
     * Total ozone column in atm-cm from the zonal means above, interpolated linearly in latitude
     * and between the middles of the months: about 0.25 to 0.28 in the tropics all year, rising
     * towards the poles with a spring maximum in each hemisphere. Longitude is not used.
     */
    public double computeOzoneColumn(double latitude, double longitude, int dayOfYear) {
        // 52.52 N gives row 6.626, between the 40 N and 60 N rows; latitudes beyond ±80 clamp to
        // the end rows.
        double row = Math.max(0.0, Math.min(8.0, (latitude + 80.0) / 20.0));
        // Capping at 7 keeps r + 1 inside the table: at 80 N row is 8, r is 7 and the weight row -
        // r is 1.
        int r = Math.min((int) row, 7);
        // Month 0.0 is mid-January; the added 12 keeps early-January days positive before the
        // modulo, so day 1 gives 11.53, between December and January.
        double month = ((dayOfYear - 15.2) / 30.44 + 12.0) % 12.0;
        int m = (int) month;
        double t = month - m;
        // (m + 1) % 12 wraps December to January. Day 172 gives m = 5 and t = 0.151, so at 40 N
        // June 330 and July 315 blend to about 327.7.
        double lower = ZONAL_OZONE[r][m] * (1.0 - t) + ZONAL_OZONE[r][(m + 1) % 12] * t;
        double upper = ZONAL_OZONE[r + 1][m] * (1.0 - t) + ZONAL_OZONE[r + 1][(m + 1) % 12] * t;
        // Continuing at 52.52 N: 327.7 + (357.0 - 327.7) × 0.626 ≈ 346 DU, returned as 0.346.
        return (lower + (upper - lower) * (row - r)) / 1000.0;
    }

    // Linear interpolation in a 5 nm table at sample i (1 nm steps from 290 nm).
    private static double interpolate(double[] table, int i) {
        // Entry k lies at 290 + 5k nm; sample 7 (297 nm) gives k = 1 and t = 0.4, so SOLAR yields
        // 590 × 0.6 + 540 × 0.4 = 570.
        int k = Math.min(i / 5, table.length - 2);
        double t = (i - 5 * k) / 5.0;
        return table[k] * (1.0 - t) + table[k + 1] * t;
    }

    // The same, on a logarithmic scale, for the steeply falling cross sections.
    private static double logInterpolate(double[] table, int i) {
        int k = Math.min(i / 5, table.length - 2);
        double t = (i - 5 * k) / 5.0;
        // At 302 nm, 3.9e-19 and 2.0e-19 blend geometrically to about 2.99e-19, not the linear
        // 3.14e-19; all entries are positive, so every logarithm is defined.
        return Math.exp(Math.log(table[k]) * (1.0 - t) + Math.log(table[k + 1]) * t);
    }
}
