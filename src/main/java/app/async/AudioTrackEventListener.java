/*
 * Forwards AudioTrack stream events to the audio renderer. onDataRequest and onTearDown act alike:
 * they ignore any track other than the one the owner's sink holds now, and only when that sink has
 * a listener and callbacks are enabled do they send message 2 through the renderer's wakeup
 * handle.
 */
package app.async;

import android.media.AudioTrack;

import app.lottie.NotificationHelper;
import renderers.WakeupHandle;

public final class AudioTrackEventListener extends AudioTrack.StreamEventCallback {
    public final NotificationHelper owner;

    public AudioTrackEventListener(NotificationHelper owner) {
        this.owner = owner;
    }

    public final void onDataRequest(AudioTrack track, int sizeInFrames) {
        // Comparing with the sink's current track drops events from any other track, such as one
        // that was replaced; a sink with no track matches nothing.
        if (track.equals(((PlaybackSink) this.owner.sink).audioTrack)) {
            PlaybackSink sink = (PlaybackSink) this.owner.sink;
            if (sink.listener != null && sink.callbacksEnabled) {
                WakeupHandle handle = ((AudioRenderer) sink.listener.renderer).wakeupHandle;
                // Without a wakeup handle the event is dropped.
                if (handle != null) {
                    handle.owner.handler.sendMessage(2);
                }
            }
        }
    }

    public final void onTearDown(AudioTrack track) {
        if (track.equals(((PlaybackSink) this.owner.sink).audioTrack)) {
            PlaybackSink sink = (PlaybackSink) this.owner.sink;
            if (sink.listener != null && sink.callbacksEnabled) {
                WakeupHandle handle = ((AudioRenderer) sink.listener.renderer).wakeupHandle;
                if (handle != null) {
                    handle.owner.handler.sendMessage(2);
                }
            }
        }
    }
}
