/*
 * Declares no methods, so implementing it requires no behaviour.
 */
package app.community.feed;

public interface ValuePickerListener {
}
