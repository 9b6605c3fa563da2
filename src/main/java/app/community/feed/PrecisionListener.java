/*
 * Receives the FloatPrecision picked in a PrecisionInspectorView spinner.
 */
package app.community.feed;

import com.pspdfkit.annotations.measurements.FloatPrecision;

public interface PrecisionListener{
    void onPrecisionChanged(FloatPrecision precision);
}
