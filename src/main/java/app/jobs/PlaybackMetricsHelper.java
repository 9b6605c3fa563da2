/*
 * Static pass-throughs to the platform media metrics builders and to one job builder. All methods
 * but one forward their arguments to a single builder setter, and createPlaybackStateEventBuilder
 * just returns a new builder. The player name, the player version, the track state and the
 * expedited flag are fixed in the code rather than passed in. Only the two PlaybackMetrics name
 * and version setters return the builder for chaining.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

/**
 * Wrapper for PlaybackMetrics, PlaybackStateEvent and TrackChangeEvent APIs (API 31+).
 */
public abstract class PlaybackMetricsHelper {

    // === PlaybackMetrics (API 31+) ===

    /** Sets media player name. Requires API 31+. */
    public static PlaybackMetrics.Builder setMediaPlayerName(PlaybackMetrics.Builder builder) {
        // The name and the version are fixed strings, so every metrics record built through these
        // helpers reports the same player.
        return builder.setPlayerName("AndroidXMedia3");
    }

    /** Sets media player version. Requires API 31+. */
    public static PlaybackMetrics.Builder setPlayerVersionString(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.2.0");
    }

    /** Sets DRM type. Requires API 31+. */
    public static void setDrmTypeValue(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }

    /** Creates a new PlaybackStateEvent.Builder. Requires API 31+. */
    public static PlaybackStateEvent.Builder createPlaybackStateEventBuilder() {
        // Returns a fresh builder on each call, and nothing is cached.
        return new PlaybackStateEvent.Builder();
    }

    // === TrackChangeEvent setters (API 31+) ===

    /** Marks the track as on. */
    public static void setTrackState(TrackChangeEvent.Builder builder) {
        // The state is hard-coded to 1 with no parameter, so setting any other state needs a
        // different setter.
        builder.setTrackState(1);
    }

    public static void setTrackChangeReasonValue(TrackChangeEvent.Builder builder, int reason) {
        // The reason is passed through unchanged, and this helper does no range check.
        builder.setTrackChangeReason(reason);
    }

    public static void setTrackChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static void setTrackSampleMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setSampleMimeType(mimeType);
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void setTrackWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void setTrackHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    public static void setTrackCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static void setTrackContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setContainerMimeType(mimeType);
    }

    /** Marks job as expedited. Requires API 31+. */
    public static void markExpedited(JobInfo.Builder builder) {
        // Always passes true, so this helper cannot clear the flag.
        builder.setExpedited(true);
    }
}
