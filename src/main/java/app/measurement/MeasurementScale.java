/*
 * Holds an immutable measurement scale as a pair of values, each with its unit: fromValue in
 * unitFrom, toValue in unitTo. equals and hashCode both use all four fields.
 */
package app.measurement;

import com.pspdfkit.annotations.measurements.Scale$UnitFrom;
import com.pspdfkit.annotations.measurements.Scale$UnitTo;
import com.pspdfkit.internal.al;
import com.pspdfkit.internal.lf;

public final class MeasurementScale {

    public final float fromValue;
    public final Scale$UnitFrom unitFrom;
    public final float toValue;
    public final Scale$UnitTo unitTo;

    public MeasurementScale(float fromValue, Scale$UnitFrom unitFrom,
                            float toValue, Scale$UnitTo unitTo) {
        al.a(unitFrom, "unitFrom");
        al.a(unitTo, "unitTo");

        // Each value is clamped to at least 1e-05, so a fromValue of 0 or -3 is stored as 1e-05
        // and both stored values stay positive.
        this.fromValue = Math.max(1e-05F, fromValue);
        this.unitFrom = unitFrom;
        this.toValue = Math.max(1e-05F, toValue);
        this.unitTo = unitTo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MeasurementScale)) {
            return false;
        }

        final MeasurementScale other = (MeasurementScale) obj;
        return lf.a(fromValue, other.fromValue)
                && lf.a(toValue, other.toValue)
                && unitFrom.equals(other.unitFrom)
                && unitTo.equals(other.unitTo);
    }

    @Override
    public int hashCode() {
        int result = com.google.common.base.a_2.k(fromValue, 527, 31);
        result = com.google.common.base.a_2.k(toValue, result, 31);
        // The unit hashes are folded in with the multiply-by-31 step, and unitTo is added last
        // with no trailing multiply.
        result = (unitFrom.hashCode() + result) * 31;
        result = unitTo.hashCode() + result;
        return result;
    }
}
