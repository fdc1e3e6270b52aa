/*
 * Two layout directions: horizontal or vertical.
 */
package the.vitamindprotector;

public enum Orientation {
    HORIZONTAL, VERTICAL
}
