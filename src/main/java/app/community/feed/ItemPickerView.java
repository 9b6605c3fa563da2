/*
 * Picker view built on a_2 that forwards each picked item to its ItemPickListener, when one is
 * set.
 */
package app.community.feed;

import android.content.Context;

import com.pspdfkit.internal.views.inspector.views.a_2;

import java.util.List;

public final class ItemPickerView extends a_2 {

    public ItemPickListener listener;

    @Override
    public final void onItemPicked(Object obj) {
        // Items reaching here must be PickedItem instances, otherwise the cast throws
        // ClassCastException.
        PickedItem pickedItem = (PickedItem) obj;
        ItemPickListener listener = this.listener;
        if (listener != null) {
            listener.onPick(this, pickedItem);
        }
    }

    public ItemPickerView(Context ctx, String title, List options, Object currentValue) {
        super(ctx, title, options, currentValue);
    }
}
