/*
 * Builds an inspector row for an integer in a range, shown both as a seek bar and as a
 * unit-suffixed text editor. setValue is the single place that moves both widgets and reports to
 * the NumberChangeListener. SeekBarListener mode 0 feeds drags into it, and detaching from the
 * window pushes the editor's current value through it with notification.
 */
package app.community.feed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.ListenerAdapter;
import app.tasks.dispatch.PropertyInspectorController;
import app.tasks.dispatch.PropertyInspectorItem;

import com.pspdfkit.R;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.hl;
import com.pspdfkit.ui.editor.UnitSelectionEditText;

import java.util.Locale;

public final class NumberPropertyView extends FrameLayout implements PropertyInspectorItem {

    public final TextView labelView;
    public final SeekBar seekBar;
    public final UnitSelectionEditText unitEditor;
    public final NumberChangeListener listener;
    public final int minValue;
    public final int maxValue;
    /**
     * Starts at Integer.MIN_VALUE so the first setValue call passes the equality check unless that
     * exact value is given.
     */
    public int currentValue = Integer.MIN_VALUE;

    public NumberPropertyView(Context context, String label, String unit, int minValue, int maxValue, int value, NumberChangeListener listener) {
        super(context);
        al.a((Object) label, "label");
        al.a((Object) unit, "unitLabel");
        this.minValue = minValue;
        this.maxValue = maxValue;
        hl theme = hl.a(getContext());
        View.inflate(getContext(), R.layout.pspdf__number_property_view, this).setMinimumHeight(theme.c());
        this.labelView = (TextView) findViewById(R.id.labelView);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        this.unitEditor = (UnitSelectionEditText) findViewById(R.id.unitSelectionEditText);
        unitEditor.v(unit, value, minValue, maxValue, new ListenerAdapter(this, 11));

        labelView.setTextColor(theme.e());
        labelView.setTextSize(0, theme.f());
        unitEditor.setTextColor(theme.e());
        unitEditor.setTextSize(0, theme.f());
        labelView.setText(label);
        // Seek bar progress is an offset from minValue: with min 10 and max 50 the bar runs 0 to
        // 40, and value 25 sits at progress 15.
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        // The listener is assigned only after this call, and notify is false here too, so
        // construction never reports a value.
        setValue(value, false);
        this.listener = listener;
    }

    public final void setValue(int value, boolean notify) {
        // Repeating the current value is a no-op, which also ends the echo when setProgress below
        // reports back through SeekBarListener with fromUser false.
        if (currentValue == value) {
            return;
        }
        currentValue = value;
        int min = minValue;
        // Only notifying calls clamp to minValue and maxValue, and currentValue keeps the value as
        // passed; with min 10 and max 50, setValue(70, true) stores 70 but shows and reports 50.
        if (notify) {
            value = Math.max(min, Math.min(value, maxValue));
        }
        seekBar.setProgress(value - min);
        UnitSelectionEditText unitSelectionEditText = unitEditor;
        // The editor text is clamped again to the editor's own M and N bounds and formatted with
        // its H pattern in Locale.US, so the digits do not depend on the device locale.
        int max = Math.max(unitSelectionEditText.M, Math.min(value, unitSelectionEditText.N));
        unitSelectionEditText.setText(String.format(Locale.US, unitSelectionEditText.H, max));
        NumberChangeListener numberChangeListener = listener;
        if (numberChangeListener != null && notify) {
            numberChangeListener.onValueChanged(this, value);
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
     * Both inspector heights are 0 here, while getSuggestedHeight returns the measured height.
     */
    @Override
    public int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public int getPropertyInspectorMaxHeight() {
        return 0;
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

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setValue(unitEditor.u(), true);
    }
}
