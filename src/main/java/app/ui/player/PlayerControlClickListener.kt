/*
 * Handles clicks on the player overlay buttons. Each instance is bound to one fixed action code
 * that picks a branch: skip back, play/pause, retry, speed cycle, quality picker, fullscreen,
 * stop, or skip forward for any other code. Each branch works through state held on the fragment
 * and forwards to its player, action listener or error handler.
 */
package app.ui.player

import android.view.View
import app.media2.hideKeyboard
import com.garreno.app.R
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment

class PlayerControlClickListener(private val fragment: ExoPlayerVideoFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                fragment.player?.currentPosition?.let {
                    // Steps back 15 seconds, clamped at zero: from 9000 ms the seek goes to 0. The
                    // seek always targets media item 0.
                    val newPosition = (it - 15000).coerceAtLeast(0)
                    fragment.player?.seekTo(0, newPosition)
                }
            }

            1 -> {
                // The isPaused flag and the button icon are flipped together before the action
                // listener is told, so they stay in step.
                if (fragment.isPaused) {
                    fragment.isPaused = false
                    fragment.overlayViews?.playPauseButton?.setImageResource(R.drawable.ic_pause)
                    fragment.actionListener?.onPlay()
                } else {
                    fragment.overlayViews?.playPauseButton?.setImageResource(R.drawable.ic_play)
                    fragment.isPaused = true
                    fragment.actionListener?.onPause()
                }
            }

            2 -> {
                fragment.errorHandler?.retryPlayback()
            }

            3 -> {
                // Cycles 1 → 1.25 → 1.5 → 2 → 0.8. Any other value, including 0.8, resets to 1.
                val newSpeed = when (fragment.playbackSpeed) {
                    1.0f -> 1.25f
                    1.25f -> 1.5f
                    1.5f -> 2f
                    2f -> 0.8f
                    else -> 1f
                }
                fragment.playbackSpeed = newSpeed
                fragment.overlayViews?.speedText?.text = "${newSpeed}x"
                fragment.player?.setPlaybackSpeed(fragment.playbackSpeed)
            }

            4 -> {
                val options = fragment.getQualityOptions()
                fragment.requireActivity().hideKeyboard()
                fragment.errorHandler?.showVideoQualityOptions(options)
            }

            5 -> {
                fragment.actionListener?.onFullscreenToggle()
            }

            6 -> {
                fragment.stopPlayback()
                fragment.actionListener?.onStop()
            }

            else -> {
                val currentPosition = fragment.player?.currentPosition
                val totalDuration = fragment.player?.duration

                if (currentPosition != null && totalDuration != null) {
                    // Steps forward 15 seconds, clamped to the duration: at 50000 of 60000 ms the
                    // seek goes to 60000.
                    val newPosition = (currentPosition + 15000).coerceAtMost(totalDuration)
                    fragment.player?.seekTo(0, newPosition)
                }
            }
        }
    }
}
