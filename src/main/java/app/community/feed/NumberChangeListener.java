/*
 * Callback receiving the NumberPropertyView and its new integer value when a change is reported.
 */
package app.community.feed;

public interface NumberChangeListener {
    void onValueChanged(NumberPropertyView numberPropertyView, int value);
}
