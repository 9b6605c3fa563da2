/*
 * A property inspector item that can also save and restore its state as a Parcelable and report
 * picked values to a ValueChangeListener.
 */
package app.community.feed;

import android.os.Parcelable;

import app.tasks.dispatch.PropertyInspectorItem;

public interface PickerView extends PropertyInspectorItem {
    Parcelable getState();

    void restoreState(Parcelable parcelable);

    void setPickListener(ValueChangeListener valueChangeListener);
}
