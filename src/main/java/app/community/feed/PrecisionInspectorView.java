/*
 * Property inspector row that lets the user pick a measurement precision from a spinner listing
 * step sizes from 1 down to 0.0001. The constructor inflates the row, styles the label from the
 * inspector config and fills the adapter. It then wires a SpinnerSelectionListener of kind 0,
 * which updates the summary text and reports each choice to the PrecisionListener. The controller
 * callbacks are empty, so that listener is the row's only output.
 */
package app.community.feed;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.handlers.ClickListener;
import app.ui.inspector.PropertyInspectorController;
import app.ui.inspector.PropertyInspectorItem;

import com.pspdfkit.annotations.measurements.FloatPrecision;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.hl;

public final class PrecisionInspectorView extends FrameLayout implements PropertyInspectorItem {
    public final ArrayAdapter adapter;
    public final PrecisionListener listener;
    public final Spinner spinner;
    public final TextView summary;

    public PrecisionInspectorView(Context context, String label, FloatPrecision defaultValue, PrecisionListener listener) {
        super(context);
        al.a((Object) label, "label");
        al.a(defaultValue, "defaultValue");
        // The listener may be null; the selection listener checks it before calling.
        this.listener = listener;
        hl inspectorConfig = hl.a(this.getContext());
        View contentView = View.inflate(this.getContext(), 2131558745, null);
        contentView.setMinimumHeight(inspectorConfig.c());
        TextView labelView = (TextView) contentView.findViewById(2131363163);
        labelView.setText(label);
        labelView.setTextColor(inspectorConfig.e());
        labelView.setTextSize(0, inspectorConfig.f());
        this.addView(contentView, new FrameLayout.LayoutParams(-1, -2));
        this.spinner = (Spinner) contentView.findViewById(2131363269);
        this.summary = (TextView) contentView.findViewById(2131363270);
        // SpinnerSelectionListener maps a position back with FloatPrecision.values()[position], so
        // these labels must stay in the enum's declaration order.
        ArrayAdapter precisionAdapter = new ArrayAdapter(this.getContext(), 2131558672, new String[]{PrecisionInspectorView.precisionLabel(FloatPrecision.WHOLE), PrecisionInspectorView.precisionLabel(FloatPrecision.ONE_DP), PrecisionInspectorView.precisionLabel(FloatPrecision.TWO_DP), PrecisionInspectorView.precisionLabel(FloatPrecision.THREE_DP), PrecisionInspectorView.precisionLabel(FloatPrecision.FOUR_DP)});
        this.adapter = precisionAdapter;
        this.spinner.setAdapter(this.adapter);
        this.spinner.setDropDownHorizontalOffset(this.getContext().getResources().getDimensionPixelSize(2131166251));
        // The default is found by its label, so it matches an entry only if it is one of the five
        // listed constants.
        this.spinner.setSelection(this.adapter.getPosition(PrecisionInspectorView.precisionLabel(defaultValue)));
        this.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        this.summary.setOnClickListener(new ClickListener(this, 5));
        this.spinner.setSelection(this.adapter.getPosition(PrecisionInspectorView.precisionLabel(defaultValue)));
    }

    /**
     * Maps a precision to the smallest step it can show; for example, TWO_DP gives 0.01. These
     * strings serve both as adapter entries and as lookup keys for getPosition. Any other constant
     * yields an empty label that matches no entry.
     */
    public static String precisionLabel(FloatPrecision precision) {
        switch (precision) {
            case WHOLE: {
                return "1";
            }
            case ONE_DP: {
                return "0.1";
            }
            case TWO_DP: {
                return "0.01";
            }
            case THREE_DP: {
                return "0.001";
            }
            case FOUR_DP: {
                return "0.0001";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * There is nothing to bind, because choices leave through the PrecisionListener instead.
     */
    @Override
    public final void bindController(PropertyInspectorController propertyInspectorController) {
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final int getSuggestedHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void unbindController() {
    }

}
