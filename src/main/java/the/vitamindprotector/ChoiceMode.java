/*
 * Lists the three item choice settings: none, single or multiple.
 */
package the.vitamindprotector;

public enum ChoiceMode {
    NONE,
    SINGLE,
    MULTIPLE
}
