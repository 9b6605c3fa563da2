/*
 * Sets the preferred output device on a playback sink, casting the untyped arguments to
 * PlaybackSink and AudioDeviceInfo; null clears the preference.
 */
package app.async;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioRoutingHelper {

    public static void setPreferredDevice(OutputSink output, Object device) {
        AudioDeviceInfo info = (AudioDeviceInfo) device;
        PlaybackSink sink = (PlaybackSink) output;
        AudioDeviceHolder holder;
        if (info == null) {
            holder = null;
        } else {
            holder = new AudioDeviceHolder(info);
        }

        sink.preferredDevice = holder;
        AudioTrack track = sink.audioTrack;
        // An existing track is rerouted at once; without one only the stored preference changes.
        if (track != null) {
            DeviceRouting.applyPreferredDevice(track, holder);
        }
    }
}
