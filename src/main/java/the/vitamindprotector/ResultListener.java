package the.vitamindprotector;

/**
 * used to communicate results between components
 */
public interface ResultListener {
    /**
     * Delivers solar hours, total mills and an advice text in one call.
     */
    void onResult(float latitude, float longitude, String name);
}
