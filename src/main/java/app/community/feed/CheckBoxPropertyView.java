/*
 * Builds a labelled check-box row for the property inspector and reports state changes to a
 * CheckChangeListener. The constructor inflates the row, styles the label and state texts from the
 * hl theme and wires click handlers. It then applies the starting state through setChecked without
 * notifying. setChecked keeps the checked field, the check box and the state label in step, and
 * notifies only when asked to and the state really changes.
 */
package app.community.feed;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tasks.dispatch.PropertyInspectorController;
import app.tasks.dispatch.PropertyInspectorItem;
import app.ui.handlers.ClickListener;

import com.pspdfkit.R;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.hl;

import lessondetail.TextWatcherListener;

public final class CheckBoxPropertyView extends FrameLayout implements PropertyInspectorItem {

    public final CheckBox checkBox;
    public final TextView stateLabel;
    public final CheckChangeListener listener;
    public final String onText;
    public final String offText;
    /**
     * Mirror of the check box state; setChecked compares against it to decide whether a change
     * happened.
     */
    public boolean checked = false;

    public CheckBoxPropertyView(Context context, String label, boolean isChecked, CheckChangeListener listener) {
        super(context);
        al.a((Object) label, "label");
        al.a((Object) "", "onValue");
        al.a((Object) "", "offValue");
        this.onText = "";
        this.offText = "";
        this.listener = listener;
        hl theme = hl.a(getContext());
        View.inflate(getContext(), R.layout.pspdf__check_box_row_view, this).setMinimumHeight(theme.c());
        setOnClickListener(new ClickListener(this, 8));

        TextView labelView = (TextView) findViewById(R.id.pspdf__text_row_label);
        labelView.setTextSize(0, theme.f());
        labelView.setTextColor(theme.e());
        labelView.setText(label);

        this.stateLabel = (TextView) findViewById(R.id.pspdf__text_row_subtitle);
        stateLabel.setTextSize(0, theme.f());
        stateLabel.setTextColor(theme.e());
        this.checkBox = (CheckBox) findViewById(R.id.pspdf__check_box);
        checkBox.setOnCheckedChangeListener(new TextWatcherListener(this, 2));

        // Set before the first setChecked so that call sees no change; it passes notify as false
        // anyway, so construction reports nothing.
        this.checked = isChecked;
        setChecked(isChecked, false);
    }

    public final void setChecked(boolean isChecked, boolean notify) {
        if (notify) {
            // The listener runs before checked is updated, so during the callback this.checked
            // still holds the previous state: with checked true, setChecked(false, true) calls
            // onChecked(this, false) while checked is still true.
            if (this.checked != isChecked) {
                CheckChangeListener listener = this.listener;
                if (listener != null) {
                    listener.onChecked(this, isChecked);
                }
            }
        }
        // The field is updated before the check box, so if the check box's change handler calls
        // back into setChecked with the same state, it finds no change and does not notify a
        // second time.
        this.checked = isChecked;
        checkBox.setChecked(isChecked);
        if (isChecked) {
            stateLabel.setText(onText);
        } else {
            stateLabel.setText(offText);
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
     * Minimum and maximum both return the measured height, so the row asks for a fixed height,
     * which is 0 until it has been measured.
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
