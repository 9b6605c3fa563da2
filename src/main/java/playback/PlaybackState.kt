/*
 * Five data classes each carry one value. The three objects are shared states that carry no value.
 */
package playback

import androidx.media3.common.PlaybackException

/** State of the audio player as MediaServiceHandler publishes it. */
sealed class PlaybackState {
    object Initial : PlaybackState()

    object Idle : PlaybackState()

    object Ended : PlaybackState()

    /**
     * Data classes compare by value. For example, Ready(5000) equals another Ready(5000).
     */
    data class Ready(val duration: Long) : PlaybackState()

    data class Buffering(val position: Long) : PlaybackState()

    data class Progress(val position: Long) : PlaybackState()

    data class PlayingState(val isPlaying: Boolean) : PlaybackState()

    /**
     * Wraps the player's failure so collectors can read it.
     */
    data class Error(val error: PlaybackException) : PlaybackState()
}
