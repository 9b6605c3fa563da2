package playback

import androidx.media3.common.PlaybackException

/** State of the video player (ExoPlayerVideoFragment) that its overlay follows (app.ui.player.PlayerStateCollector). */
sealed class PlayerState

object Buffering : PlayerState()

object Playing : PlayerState()

object Paused : PlayerState()

object Ended : PlayerState()

object SpeedChanged : PlayerState()

data class PlayingChanged(val isPlaying: Boolean) : PlayerState()

data class PlaybackError(val error: PlaybackException) : PlayerState()
