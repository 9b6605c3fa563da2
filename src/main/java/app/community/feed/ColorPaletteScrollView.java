/*
 * Puts a color picker built from a list of colors inside a scroll view and exposes it as a
 * property inspector item and picker. The constructor copies the colors, builds the picker from
 * that copy, passes it the int argument through b, and adds it as the only child. The maximum
 * inspector height is the picker's measured height, and the minimum scales a per-row height from
 * the picker by the number of colors. Picks reach callers only after setPickListener wraps their
 * listener.
 */
package app.community.feed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.callbacks.DispatchingListener;
import app.tasks.dispatch.PropertyInspectorController;

import com.pspdfkit.internal.al;
import com.pspdfkit.internal.views.picker.a_2;

import java.util.ArrayList;
import java.util.List;

public final class ColorPaletteScrollView extends ScrollView implements PickerView {
    /**
     * A private copy of the caller's list, so later changes to that list leave the picker and the
     * height ratio unchanged.
     */
    public final ArrayList colors;
    public final a_2 picker;

    @Override // app.community.feed.PickerView
    public final Parcelable getState() {
        return null;
    }

    @Override // android.view.View
    public final int getMinimumHeight() {
        // The ratio is capped at 1.5 and applied as a float before the result is cast to int.
        // For example, 3 colors give a factor of 0.6, and 8 colors give 1.6, which is capped at 1.5.
        return (int) ((this.picker.a(getMeasuredWidth()) + 10) * Math.min(((float) this.colors.size()) / ((float) 5), 1.5f));
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void bindController(PropertyInspectorController propertyInspectorController) {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final int getPropertyInspectorMaxHeight() {
        // Measured height is zero until a layout pass has run, so this bound is only meaningful
        // after measuring.
        return this.picker.getMeasuredHeight();
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final int getPropertyInspectorMinHeight() {
        // Delegates to the getMinimumHeight override so both share the capped formula.
        return getMinimumHeight();
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final View getView() {
        return this;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void onHidden() {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void onShown() {
    }

    @Override // app.community.feed.PickerView
    public final void restoreState(Parcelable parcelable) {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void unbindController() {
    }

    public ColorPaletteScrollView(Context context, List list, int i) {
        super(context);
        al.a((Object) list, "colors");
        this.colors = new ArrayList(list);
        this.picker = new a_2(context, this.colors, false);
        this.picker.setShowSelectionIndicator(true);
        this.picker.b(i);
        // ScrollView accepts only one direct child, so the picker must be the sole view added.
        addView(this.picker, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override // app.community.feed.PickerView
    public final void setPickListener(ValueChangeListener valueChangeListener) {
        // A listener is wrapped with this view and the selector 5 before reaching the picker;
        // passing null clears any earlier one instead of wrapping null.
        if (valueChangeListener != null) {
            this.picker.setOnColorPickedListener(new DispatchingListener(5, this, valueChangeListener));
        } else {
            this.picker.setOnColorPickedListener(null);
        }
    }
}
