// Stand-in for a device's audio output: it plays what it is given at the sound's own rate, on the clock of the test
// (SystemClock). Robolectric's AudioTrack counts every frame written as played at once, so a player runs through a
// whole file in a few steps of its loop.
package com.garreno.stubs.host;

import android.media.AudioTrack;
import android.os.SystemClock;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowRealTimeAudioTrack extends ShadowAudioTrack {

    @RealObject private AudioTrack track;
    private long startedAt = -1;
    private int framesAtStart;

    /** The frames played: those written, but no more than the time since play() allows. */
    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        int written = super.getPlaybackHeadPosition();
        if (startedAt < 0) return Math.min(written, framesAtStart);
        long byClock = framesAtStart + (SystemClock.uptimeMillis() - startedAt) * track.getSampleRate() / 1000;
        return (int) Math.min(written, byClock);
    }

    @Override
    @Implementation
    protected void play() {
        framesAtStart = getPlaybackHeadPosition();
        startedAt = SystemClock.uptimeMillis();
        super.play();
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        framesAtStart = 0;
        startedAt = startedAt < 0 ? -1 : SystemClock.uptimeMillis();
    }
}
