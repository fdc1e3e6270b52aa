// Stand-in for the geocoding service, a server this machine lacks: a Robolectric shadow of
// android.location.Geocoder, registered in robolectric.properties, that answers from the small
// gazetteer of real places beside it (gazetteer.csv): a name finds the places whose name starts
// with it, a position is answered with the nearest place's address.
package the.vitamindprotector;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class GazetteerGeocoder {
    private static List<Address> places;

    @Implementation
    protected static boolean isPresent() {
        // Always true; the real Geocoder says false where there is no geocoding backend.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // a position has one address, the nearest place's, as a geocoder names that one position
        List<Address> found = new ArrayList<Address>();
        // At most one address, and the coordinates are not range-checked; the real Geocoder
        // returns up to maxResults and throws IllegalArgumentException for an out-of-range
        // latitude or longitude.
        if (maxResults > 0) {
            found.add(Collections.min(places(), Comparator.comparingDouble(a -> distance(a, latitude, longitude))));
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<Address>();
        // A null name fails here with NullPointerException; the real Geocoder throws
        // IllegalArgumentException.
        String query = locationName.trim().toLowerCase(Locale.ROOT);
        for (Address place : places()) {
            if (found.size() < maxResults && !query.isEmpty()
                    && place.getLocality().toLowerCase(Locale.ROOT).startsWith(query)) {
                found.add(place);
            }
        }
        return found;
    }

    // Great-circle angle between a place and a position, in radians.
    private static double distance(Address place, double latitude, double longitude) {
        double p1 = Math.toRadians(place.getLatitude());
        double p2 = Math.toRadians(latitude);
        double dl = Math.toRadians(place.getLongitude() - longitude);
        return Math.acos(Math.min(1.0, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }

    private static synchronized List<Address> places() throws IOException {
        if (places == null) {
            List<Address> read = new ArrayList<Address>();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    GazetteerGeocoder.class.getResourceAsStream("gazetteer.csv"), StandardCharsets.UTF_8));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                String[] field = line.split(";");
                Address address = new Address(Locale.ROOT);
                address.setLocality(field[0]);
                address.setFeatureName(field[0]);
                address.setLatitude(Double.parseDouble(field[1]));
                address.setLongitude(Double.parseDouble(field[2]));
                address.setCountryName(field[3]);
                read.add(address);
            }
            in.close();
            places = read;
        }
        return places;
    }
}
