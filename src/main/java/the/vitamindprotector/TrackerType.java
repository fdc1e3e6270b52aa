/*
 * Declares three tracker kinds as constants, with no fields or behaviour.
 */
package the.vitamindprotector;

public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER,
}
