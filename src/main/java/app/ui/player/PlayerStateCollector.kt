/*
 * Collects two flows into the player fragment's overlay. With action 0, each value is cast to a
 * PlayerState and drives the center icon, loading view, controller and buttons. With any other
 * action, the value is cast to a Boolean that sets the lock button's visibility. The first Playing
 * state also marks the fragment ready, clears its handler and restores a saved resume position. A
 * value of the wrong type throws ClassCastException at the cast.
 */
package app.ui.player

import android.os.Build
import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import playback.Buffering
import playback.Ended
import playback.Paused
import playback.PlaybackError
import playback.Playing
import playback.PlayingChanged
import playback.PlayerState
import playback.SpeedChanged
import kotlinx.coroutines.flow.FlowCollector

class PlayerStateCollector(private val fragment: ExoPlayerVideoFragment, private val action: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (action) {
            0 -> {
                val state = value as PlayerState
                val centerIcon = fragment.overlayViews?.centerIcon
                // The center icon is hidden while buffering or paused and shown for every other
                // state.
                centerIcon?.visibility = if (state is Buffering || state is Paused) View.GONE else View.VISIBLE

                when (state) {
                    is Playing -> {
                        fragment.playerViewHolder?.loadingContainer?.visibility = View.GONE
                        fragment.playerViewHolder?.playerView?.visibility = View.VISIBLE
                        // isInPictureInPictureMode needs API 24 (N), so older devices always show
                        // the controller; newer ones show it only outside picture-in-picture.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !fragment.requireActivity().isInPictureInPictureMode) fragment.playerViewHolder?.playerView?.let {
                            it.showController()
                        }
                        fragment.overlayViews?.skipBackButton?.visibility = View.VISIBLE
                        fragment.overlayViews?.speedText?.visibility = View.VISIBLE
                        fragment.overlayViews?.skipForwardButton?.visibility = View.VISIBLE
                        fragment.overlayViews?.pipButton?.visibility = if ((fragment.requireActivity() as MainActivity).isPipSupported()) View.VISIBLE else View.GONE
                        fragment.overlayViews?.lessonButton?.visibility = if (fragment.parentFragment is LessonDetailFragment && fragment.lesson != null) View.VISIBLE else View.GONE

                        // Runs only until isReady is set, so it happens once per readiness. It
                        // drops every pending callback and message on the fragment's handler. The
                        // resume seek happens only for a positive position with more than 15 s
                        // left: resume 50000 in a 60000 ms video is ignored.
                        if (!fragment.isReady) {
                            fragment.handler.removeCallbacksAndMessages(null)
                            fragment.isReady = true
                            fragment.player?.duration?.let { if (fragment.resumePosition > 0 && ((it - fragment.resumePosition) > 15000)) fragment.player?.seekTo(fragment.resumePosition) }
                        }
                    }

                    is PlayingChanged -> {
                        centerIcon?.setImageResource(if (state.isPlaying) R.drawable.ic_play_center else R.drawable.ic_pause_center)
                    }

                    is Ended -> {
                        centerIcon?.setImageResource(R.drawable.ic_pause_center)
                    }

                    is Paused -> {
                        fragment.actionListener?.onPaused()
                    }

                    is PlaybackError -> {
                        state.error
                        // Errors go to the error handler and are recorded in Crashlytics with the
                        // source URI attached as a custom key.
                        fragment.errorHandler?.handleError()
                        FirebaseCrashlytics.getInstance().setCustomKey("exo_error_uri", "${fragment.sourceUri}")
                        FirebaseCrashlytics.getInstance().recordException(state.error)
                    }

                    is SpeedChanged -> {
                        // The shown speed is read back from the player's current parameters, not
                        // from the event itself.
                        fragment.player?.playbackParameters?.speed?.let {
                            fragment.playbackSpeed = it
                            fragment.overlayViews?.speedText?.text = "${fragment.playbackSpeed}x"
                        }
                    }
                    else -> {}
                }
            }
            else -> fragment.overlayViews?.lockButton?.visibility = if (value as Boolean) View.VISIBLE else View.GONE
        }
    }
}
