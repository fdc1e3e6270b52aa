/*
 * Lists eight named phases. Nothing here gives them behaviour beyond identity and declaration
 * order.
 */
package the.vitamindprotector;

public enum PillPhase
{
	Pill_Only,Pill_Sun,Base_ToIntense,Final_Overview,Final_IntenseStart,Final_IntenseEnd,Final_IntenseNight, Base_Empty
}
