/*
 * Spinner selection handler whose kind picks the owner type: 0 for a PrecisionInspectorView, 1 for
 * a UnitSelectionView, and anything else for a DropDownPreference. Each branch first rejects
 * positions out of range, then pushes the choice into the owner. Clearing the selection does
 * nothing.
 */
package app.community.feed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.preference.DropDownPreference;
import androidx.preference.ListPreference;

import com.pspdfkit.annotations.measurements.FloatPrecision;
import com.pspdfkit.annotations.measurements.Scale;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public SpinnerSelectionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void onNothingSelectedForPrecision(AdapterView adapterView) {
    }

    private final void onNothingSelectedForUnit(AdapterView adapterView) {
    }

    private final void onNothingSelectedForPreference(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0: {
                PrecisionInspectorView precisionInspectorView = (PrecisionInspectorView) this.owner;
                // Positions past the adapter's entries are ignored. A valid position indexes
                // FloatPrecision.values() directly, which relies on the adapter keeping enum
                // order.
                if (position >= precisionInspectorView.adapter.getCount()) break;
                FloatPrecision precision = FloatPrecision.values()[position];
                precisionInspectorView.summary.setText(PrecisionInspectorView.precisionLabel(precision));
                int selection = precisionInspectorView.adapter.getPosition(PrecisionInspectorView.precisionLabel(precision));
                // Re-selects the entry found by label, then notifies the listener only when one
                // was supplied.
                precisionInspectorView.spinner.setSelection(selection);
                PrecisionListener precisionListener = precisionInspectorView.listener;
                if (precisionListener == null) break;
                precisionListener.onPrecisionChanged(precision);
                break;
            }
            case 1: {
                // The unit is parsed from the chosen row's displayed text rather than the
                // position. Text that fromString cannot parse gives null and is ignored. A parsed
                // unit is applied with the view's current scale and true.
                if (position >= Scale.UnitTo.values().length) break;
                String string = ((TextView) view).getText().toString();
                Scale.UnitTo unitTo = Scale.UnitTo.fromString(string);
                if (unitTo == null) break;
                UnitSelectionView unitSelectionView = (UnitSelectionView) this.owner;
                unitSelectionView.unitText.setText(string);
                unitSelectionView.applyUnit(unitSelectionView.scale, unitTo, true);
                break;
            }
            default: {
                // Negative positions are skipped. The value at o[position] is passed to k only
                // when it differs from p, so choosing the current value again does nothing.
                if (position < 0) break;
                ListPreference listPreference = (DropDownPreference) this.owner;
                String string = listPreference.o[position].toString();
                if (string.equals(listPreference.p)) break;
                listPreference.k(string);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        
    }
}
