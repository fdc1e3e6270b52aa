package the.vitamindprotector;

// Berechnung der Elevation der Sonne
// Ermittelt die Elevation der Sonne über dem Horizont in Grad. Bei negativen Werten ist
// die Sonne bereits untergegangen.
// Parameter:
// latitude	Breitengrad in Grad
//
// Ergebnis:
// Höhe der Sonne über dem Horizont in °. Negative Werte bedeuten, daß die Sonne unter dem Horizont ist
//
public class SunPosition {
	
	// Deklination abängig vom Tag des Jahres
	static double computeSolarDeclination(int daynr) {
		double p, m;
		
		// 0.9856262833675564 is 360/365.25, the degrees the year angle moves per day.
		p = daynr * 0.9856262833675564;
		
		m = Math.toRadians(p);
		
		// Fourier series in degrees; at day 0 it gives about -23.06.
		double r = 
			 0.396372
			-22.91327 * Math.cos(m)
			+ 4.02543 * Math.sin(m)
			-0.387205 * Math.cos(2*m)
			+0.051967 * Math.sin(2*m)
			-0.154527 * Math.cos(3*m)
			+0.084798 * Math.sin(3*m);
		
		return r;
	}
    
	// Ermittlung der Elevation der Sonne
	static public double computeSolarElevation(int daynr, double latitude) 
	{
		double decl = computeSolarDeclination(daynr);
		
		// Hour angle 0 gives the noon elevation, 90 - |latitude - declination|; for example
		// latitude 50 and declination 20 give 60.
		final double deg = 0;
			
		double v1 = Math.sin (Math.toRadians (latitude))*Math.sin(Math.toRadians (decl));
		double v2 = Math.cos (Math.toRadians (latitude))*Math.cos(Math.toRadians (decl));
		double v3 = Math.cos (Math.toRadians (deg)); 

		double value = v1+v2*v3;
		// Rounding can push the value past ±1, where acos returns NaN.
		if (value > 1) value = 1;
		else if (value < -1) value = -1;
		
		double elevation = 90 - Math.toDegrees(Math.acos(value));
		
		return elevation;
	}
	
	// Elevation der Sonne abhängig von Tag, Uhrzeit und Ort
	public static double computeSolarElevationAt(int daynr, double hours, double minutes,
			double latitude, double longitude) {

		double hour = hours+minutes/60.0f; 

		// The hour adds a fraction of a day; 12:00 adds 0.5.
		double p = (daynr + hour / 24.0f) * 0.9856262833675564;
		p = Math.toRadians(p);

		double r = 0.396372 - 22.91327 * Math.cos(p) + 4.02543 * Math.sin(p) -0.387205 * Math.cos(p*2) + 0.051967 * Math.sin(p*2) -0.154527 * Math.cos(p*3) +0.084798 * Math.sin(p*3);
		double nz = 0.004297+ 0.107029 * Math.cos(p) -1.837877* Math.sin(p) -0.837378 * Math.cos(p*2) -2.340475 * Math.sin(p*2);
		
		// Hour angle is 15 degrees per hour from noon, minutes included, plus longitude and nz.
		double deg = nz + ((hour-12)* +15 + longitude);
		
		if (deg > 180) deg = deg - 360;
		else if (deg < -180) deg = deg + 360;
			
		double v1 = Math.sin (Math.toRadians (latitude))*Math.sin(Math.toRadians (r));
		double v2 = Math.cos (Math.toRadians (latitude))*Math.cos(Math.toRadians (r));
		double v3 = Math.cos (Math.toRadians (deg)); 

		double value = v1+v2*v3;
		if (value > 1) value = 1;
		else if (value < -1) value = -1;
		
		double elevation = 90 - Math.toDegrees(Math.acos(value));
		
		return elevation;
	}
}
