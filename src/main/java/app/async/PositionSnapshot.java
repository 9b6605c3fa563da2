/*
 * Immutable value pairing a PlaybackSettings with a start and an end time, all set once in the
 * constructor.
 */
package app.async;

import media.PlaybackSettings;

public final class PositionSnapshot {
    public final PlaybackSettings sample;
    public final long startTime;
    public final long endTime;

    public PositionSnapshot(PlaybackSettings sample, long startTime, long endTime) {
        this.sample = sample;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
