/*
 * Builds a labelled switch row for the property inspector that reports its state to a
 * BooleanChangeListener. The row layout is inflated without a parent, styled from the hl theme and
 * then added to this view. The switch's change handler is attached before the starting state is
 * applied.
 */
package app.community.feed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tasks.dispatch.PropertyInspectorController;
import app.tasks.dispatch.PropertyInspectorItem;

import com.pspdfkit.R;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.hl;
import com.pspdfkit.ui.LocalizedSwitch;

import lessondetail.TextWatcherListener;

public final class SwitchPropertyView extends FrameLayout implements PropertyInspectorItem {

    public boolean checked;
    public final LocalizedSwitch switchView;
    public final BooleanChangeListener listener;

    public SwitchPropertyView(Context context, String label, boolean isChecked, BooleanChangeListener listener) {
        super(context);
        al.a((Object) label, "label");
        al.a(Boolean.valueOf(isChecked), "defaultValue");
        this.listener = listener;
        this.checked = isChecked;
        hl theme = hl.a(getContext());
        // Inflated with a null root, so the layout's own root params are dropped and addView below
        // supplies them.
        View container = View.inflate(getContext(), R.layout.pspdf__switch_row_view, null);
        container.setMinimumHeight(theme.c());

        TextView labelView = (TextView) container.findViewById(R.id.pspdf__text_row_label);
        labelView.setText(label);
        labelView.setTextColor(theme.e());
        labelView.setTextSize(0, theme.f());

        this.switchView = (LocalizedSwitch) container.findViewById(R.id.pspdf__switch);
        // Attached before setChecked below, so if applying the starting state changes the switch,
        // this handler sees that change too.
        switchView.setOnCheckedChangeListener(new TextWatcherListener(this, 1));
        addView(container, new LayoutParams(-1, -2));

        boolean value = this.checked;
        this.checked = value;
        switchView.setChecked(value);
        // Unlike the other rows here, construction itself reports the starting state: onToggled
        // runs once with the initial value.
        BooleanChangeListener changeListener = this.listener;
        if (changeListener != null) {
            changeListener.onToggled(value);
        }
    }

    @Override
    public int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Min and max heights both return the measured height, so they are 0 until the view is
     * measured.
     */
    @Override
    public int getPropertyInspectorMinHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return getMeasuredHeight();
    }

    @Override
    public boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public void bindController(PropertyInspectorController propertyInspectorController) {
    }

    @Override
    public void unbindController() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }
}
