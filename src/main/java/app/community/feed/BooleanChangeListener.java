/*
 * Callback that receives the new on or off state through onToggled; SwitchPropertyView invokes it.
 */
package app.community.feed;

public interface BooleanChangeListener {
    void onToggled(boolean checked);
}
