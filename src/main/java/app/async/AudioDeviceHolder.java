/*
 * Wraps one AudioDeviceInfo in a final field, stored as a sink's preferred device.
 */
package app.async;

import android.media.AudioDeviceInfo;

public final class AudioDeviceHolder {
    public final AudioDeviceInfo device;

    public AudioDeviceHolder(AudioDeviceInfo device) {
        super();
        this.device = device;
    }
}
