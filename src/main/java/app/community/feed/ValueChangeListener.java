/*
 * Receives a new int value together with the inspector item that produced it.
 */
package app.community.feed;

import app.tasks.dispatch.PropertyInspectorItem;

public interface ValueChangeListener {
    void onValueChanged(PropertyInspectorItem propertyInspectorItem, int i);
}
