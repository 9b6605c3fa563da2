/*
 * Bundles one measurement's settings: a scale, a float precision, a measurement mode, a float
 * value and a label. The constructor checks the scale, precision and mode but not the label.
 * equals and hashCode both cover all five fields and handle a null label.
 */
package app.measurement;

import com.pspdfkit.annotations.measurements.FloatPrecision;
import com.pspdfkit.annotations.measurements.MeasurementMode;
import com.pspdfkit.internal.al;

import java.util.Objects;

public final class MeasurementSettings {

    public final MeasurementScale scale;
    public final FloatPrecision precision;
    public final MeasurementMode mode;
    public final float value;
    public final String label;

    public MeasurementSettings(MeasurementScale scale, FloatPrecision precision, MeasurementMode mode, float value, String label) {
        al.a(scale, "scale");
        al.a(precision, "precision");
        al.a(mode, "mode");

        this.scale = scale;
        this.precision = precision;
        this.mode = mode;
        this.value = value;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MeasurementSettings)) {
            return false;
        }

        if (this == other) {
            return true;
        }

        MeasurementSettings that = (MeasurementSettings) other;
        // Float.compare is used instead of ==, so NaN equals NaN while 0.0f and -0.0f are unequal.
        if (Float.compare(that.value, value) != 0) {
            return false;
        }
        if (!this.scale.equals(that.scale)) {
            return false;
        }
        if (this.precision != that.precision) {
            return false;
        }
        if (this.mode != that.mode) {
            return false;
        }
        return java.util.Objects.equals(this.label, that.label);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + scale.hashCode();
        result = 31 * result + precision.hashCode();
        result = 31 * result + mode.hashCode();
        result = 31 * result + (label != null ? label.hashCode() : 0);
        // value != +0.0f is false for both 0.0f and -0.0f, so both add 0. That still agrees with
        // equals, because unequal objects may share a hash. floatToIntBits maps every NaN to one
        // value, matching Float.compare.
        result = 31 * result + (value != +0.0f ? Float.floatToIntBits(value) : 0);
        return result;
    }
}
