/*
 * A property inspector item that shows a list of entries in a RecyclerView. All setup happens in
 * the constructor: the adapter n9_2 receives the context, this view, the list, a font and a
 * listener, then a LinearLayoutManager and an rl item decoration are attached. Its inspector
 * lifecycle callbacks are empty, so binding, unbinding, showing and hiding change nothing. Its
 * suggested and bounding heights come from the PropertyInspectorItem defaults, since this class
 * does not override them.
 */
package app.community.feed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fonts.Font;
import app.media.ListenerAdapter;
import app.tasks.dispatch.PropertyInspectorController;
import app.tasks.dispatch.PropertyInspectorItem;

import com.pspdfkit.internal.n9_2;
import com.pspdfkit.internal.rl;

import java.util.ArrayList;
import java.util.List;

public final class ListInspectorView extends RecyclerView implements PropertyInspectorItem {
    public List items;

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final View getView() {
        return this;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void bindController(PropertyInspectorController propertyInspectorController) {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void onHidden() {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void onShown() {
    }

    @Override // app.tasks.dispatch.PropertyInspectorItem
    public final void unbindController() {
    }

    public ListInspectorView(Context context, ArrayList arrayList, Font font, ListenerAdapter listener) {
        super(context, null);
        setAdapter(new n9_2(getContext(), this, arrayList, font, listener));
        // The false flag keeps layout order unreversed, so the first list entry appears at the
        // start.
        setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        addItemDecoration(new rl(getContext(), null));
    }
}
