/*
 * Declares no members, and because it is final it cannot be extended.
 */
package the.vitamindprotector;

public final class VitaminConstants {

}
