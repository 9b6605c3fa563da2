/*
 * Callback that receives a chosen MeasurementScale through onPicked.
 */
package app.community.feed;

import app.measurement.MeasurementScale;

public interface ItemCallback {
    void onPicked(MeasurementScale scale);
}
