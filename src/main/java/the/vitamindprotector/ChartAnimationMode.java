/*
 * Bar chart animation modes; the column in and out listeners pass ALL_COL_IN and ALL_COL_OUT.
 */
package the.vitamindprotector;

enum ChartAnimationMode {
    NONE,
    ALL_COL_OUT,
    ALL_COL_IN
}
