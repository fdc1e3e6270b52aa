/*
 * Process-wide holder of the picker's current place name and coordinates, read and written through
 * plain getters and setters.
 */
package the.vitamindprotector;

/**
 * The place being picked in the location picker, shared by the map, the geocoding tasks and the
 * dialog. It starts at Berlin, a valid latitude for the map's tables.
 */
public class PlaceState {
    /**
     * Created lazily by the first getInstance call and never replaced, so every caller sees the
     * same values until a setter changes them.
     */
    private static PlaceState instance;

    private String name = "Berlin";
    private float latitude = 52.52f;
    private float longitude = 13.40f;

    static synchronized PlaceState getInstance() {
        if (instance == null) {
            instance = new PlaceState();
        }
        return instance;
    }

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    float getLatitude() {
        return latitude;
    }

    void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    float getLongitude() {
        return longitude;
    }

    void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
