/*
 * Callback receiving the CheckBoxPropertyView whose state changed and its new checked value.
 */
package app.community.feed;

public interface CheckChangeListener {
    void onChecked(CheckBoxPropertyView checkBoxPropertyView, boolean checked);
}
