/*
 * Declares no methods; ZIndexPropertyView casts its instance to E3_2 to act.
 */
package app.community.feed;

public interface ZIndexListener {
}
