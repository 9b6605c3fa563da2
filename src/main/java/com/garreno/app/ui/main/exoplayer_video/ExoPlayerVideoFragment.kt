/*
 * Builds an ExoPlayer on a one-shot background thread and then drives it on the main looper.
 * Player callbacks become PlayerState values on playerState, which is collected for the overlay.
 * Progress, errors, quality and fullscreen go to the parent fragment through whichever listener
 * interface it implements. Order matters: onViewCreated reads the arguments and starts the build,
 * the finished future posts TimeoutRunnable kind 1, and initializePlayer does nothing until player
 * is set. Each prepare arms a timeout, and onDestroyView cancels the build and releases whichever
 * player exists.
 */
package com.garreno.app.ui.main.exoplayer_video

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.ui.player.ControlsVisibilityListener
import app.ui.player.PlayerControlClickListener
import app.ui.player.PlayerStateCollector
import app.ui.player.TimeoutRunnable
import com.garreno.app.databinding.ExoplayerVideoFragmentBinding
import com.garreno.app.databinding.PlayerOverlayBinding
import com.garreno.persistence.model.Lesson
import common.VideoPlayerListener
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lessondetail.LessonPlayerListener
import lessondetail.PlayerErrorHandler
import playback.Buffering
import playback.Ended
import playback.Paused
import playback.PlaybackError
import playback.PlayerState
import playback.Playing
import playback.PlayingChanged
import playback.SpeedChanged

/**
 * Plays a lesson's or a post's video (a download or an HLS stream) with its overlay controls (app.ui.player) and reports
 * to the screen that holds it: [LessonPlayerListener] (lesson) or [VideoPlayerListener] and [PlayerErrorHandler] (post).
 */
class ExoPlayerVideoFragment : Fragment() {
    /**
     * Null until the built player is handed over, and null again after onDestroyView; the methods
     * that use it return early or skip the call while it is null.
     */
    var player: ExoPlayer? = null
    /**
     * Kept so onDestroyView can cancel a build that is still running or release a player that was
     * built but never handed over.
     */
    var playerFuture: Future<ExoPlayer>? = null
    var wasPlaying: Boolean? = null
    var isPaused = false
    var isReady = false
    var isCasting = false
    var playbackSpeed = 1f
    var resumePosition = 0L
    var sourceUri: Uri? = null
    var lesson: Lesson? = null
    /**
     * A main-looper handler for the timeout and the handover; removeCallbacksAndMessages(null) on
     * it clears both at once.
     */
    val handler = Handler(Looper.getMainLooper())
    var controlsBinding: ExoplayerVideoFragmentBinding? = null
    var overlayViews: PlayerOverlayBinding? = null

    /** The player overlay's state, followed by PlayerStateCollector kind 0; the lock button follows [fullscreenState]. */
    val playerState = MutableSharedFlow<PlayerState>(extraBufferCapacity = 16)
    /**
     * Holds only the latest value and skips equal ones, so setting isFullscreen to its current
     * value emits nothing to the collector.
     */
    val fullscreenState = MutableStateFlow(false)

    var isFullscreen: Boolean
        get() = fullscreenState.value
        set(value) {
            fullscreenState.value = value
        }

    val playerViewHolder: ExoplayerVideoFragmentBinding?
        get() = controlsBinding

    /**
     * Null unless the parent implements LessonPlayerListener. Calls go to both listeners, and only
     * the one the parent implements acts.
     */
    private val listener: LessonPlayerListener?
        get() = parentFragment as? LessonPlayerListener

    private val postListener: VideoPlayerListener?
        get() = parentFragment as? VideoPlayerListener

    val actionListener: PlayerActions? = PlayerActions()

    /** Errors, retry and the quality sheet (PlayerControlClickListener, PlayerStateCollector). */
    val errorHandler: ExoPlayerVideoFragment?
        get() = this

    /** Where a timeout (TimeoutRunnable kind 0) is reported, as the player reports its own errors. */
    val errorListener: ExoPlayerVideoFragment
        get() = this

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ExoplayerVideoFragmentBinding.inflate(inflater, container, false)
        controlsBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = controlsBinding ?: return
        val args = requireArguments()
        sourceUri = Uri.parse(args.getString("uri").toString())
        resumePosition = args.getLong("resume_position")
        @Suppress("DEPRECATION")
        lesson = args.getParcelable("lesson")

        val watermark = args.getString("watermark_text")
        binding.watermarkText.text = watermark
        binding.watermarkText.visibility = if (watermark.isNullOrEmpty()) View.GONE else View.VISIBLE

        val overlay = PlayerOverlayBinding.bind(binding.playerView.findViewById(com.garreno.app.R.id.player_overlay))
        overlayViews = overlay
        // All these buttons share one PlayerControlClickListener type, told apart by kind numbers
        // 0 to 7. The fullscreen button sits on the fragment's own binding, not on the overlay.
        overlay.skipBackButton.setOnClickListener(PlayerControlClickListener(this, 0))
        overlay.playPauseButton.setOnClickListener(PlayerControlClickListener(this, 1))
        overlay.retryButton.setOnClickListener(PlayerControlClickListener(this, 2))
        overlay.speedText.setOnClickListener(PlayerControlClickListener(this, 3))
        overlay.qualityButton.setOnClickListener(PlayerControlClickListener(this, 4))
        binding.fullscreenButton.setOnClickListener(PlayerControlClickListener(this, 5))
        overlay.stopButton.setOnClickListener(PlayerControlClickListener(this, 6))
        overlay.skipForwardButton.setOnClickListener(PlayerControlClickListener(this, 7))
        overlay.pipButton.setOnClickListener {
            // A post parent handles picture-in-picture; a lesson parent gets the orientation
            // change only when the parent is not a VideoPlayerListener.
            postListener?.onPictureInPicture() ?: listener?.onOrientationChanged()
        }
        binding.playerView.setControllerVisibilityListener(ControlsVisibilityListener(this))

        // Both collectors are tied to the view's lifecycle, so they stop with the view and start
        // again with a new one. playerState keeps no replay, so a state emitted before collection
        // starts is lost.
        viewLifecycleOwner.lifecycleScope.launch { playerState.collect(PlayerStateCollector(this@ExoPlayerVideoFragment, 0)) }
        viewLifecycleOwner.lifecycleScope.launch { fullscreenState.collect(PlayerStateCollector(this@ExoPlayerVideoFragment, 1)) }

        // The player is built off the main thread and handed over by TimeoutRunnable kind 1
        val context = requireContext().applicationContext
        val future =
            object : FutureTask<ExoPlayer>({ ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build() }) {
                override fun set(v: ExoPlayer?) {
                    super.set(v)
                    // If the cancel came while the build ran, super.set stores nothing and the new
                    // player would be lost, so it is released on the main thread it belongs to.
                    if (isCancelled && v != null) Handler(Looper.getMainLooper()).post { v.release() }
                }

                override fun done() {
                    handler.post(TimeoutRunnable(this@ExoPlayerVideoFragment, 1))
                }
            }
        playerFuture = future
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(future)
        // shutdown lets the one queued build finish and then ends the thread; no other task is
        // ever submitted.
        executor.shutdown()
    }

    fun initializePlayer() {
        // Does nothing before the handover sets player.
        val exoPlayer = player ?: return
        controlsBinding?.playerView?.player = exoPlayer
        exoPlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // STATE_IDLE emits nothing. READY tells both kinds of parent the video
                    // started, and ENDED reports the final progress before the completion calls.
                    when (playbackState) {
                        Player.STATE_BUFFERING -> playerState.tryEmit(Buffering)
                        Player.STATE_READY -> {
                            playerState.tryEmit(Playing)
                            listener?.onVideoLoaded()
                            postListener?.onVideoStarted()
                        }
                        Player.STATE_ENDED -> {
                            playerState.tryEmit(Ended)
                            reportProgress()
                            listener?.onLessonCompleted()
                            postListener?.onVideoEnded()
                        }
                    }
                }

                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    if (!playWhenReady) playerState.tryEmit(Paused)
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    playerState.tryEmit(PlayingChanged(isPlaying))
                    // A pause keeps the place reached in the lesson
                    if (!isPlaying) reportProgress()
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    playerState.tryEmit(SpeedChanged)
                }

                override fun onPlayerError(error: PlaybackException) {
                    playerState.tryEmit(PlaybackError(error))
                }
            },
        )
        // sourceUri was set in onViewCreated before the build started, so it is present by the
        // time the player exists.
        exoPlayer.setMediaItem(MediaItem.fromUri(sourceUri!!))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        // Each prepare arms its own timeout; here, only handleError and onDestroyView clear
        // pending ones.
        handler.postDelayed(TimeoutRunnable(this, 0), TIMEOUT_MS)
    }

    fun onError(error: ExoPlaybackException) {
        playerState.tryEmit(PlaybackError(error))
    }

    /** A failed video shows its retry button; the screen that holds it opens the web player instead. */
    fun handleError() {
        // Clears every pending post, the timeout included, so the timeout cannot fire after the
        // failure is already shown.
        handler.removeCallbacksAndMessages(null)
        controlsBinding?.loadingContainer?.visibility = View.GONE
        overlayViews?.retryButton?.visibility = View.VISIBLE
        listener?.openWebVideo()
        (parentFragment as? PlayerErrorHandler)?.onPlayerError()
    }

    fun retryPlayback() {
        val exoPlayer = player ?: return
        overlayViews?.retryButton?.visibility = View.GONE
        controlsBinding?.loadingContainer?.visibility = View.VISIBLE
        isReady = false
        exoPlayer.prepare()
        exoPlayer.play()
        handler.postDelayed(TimeoutRunnable(this, 0), TIMEOUT_MS)
    }

    /** The video tracks of the stream, one per quality. */
    fun getQualityOptions(): ArrayList<Format> {
        val formats = ArrayList<Format>()
        // Flattens every video group in order, so a format's list index is the id selectOption
        // expects. The list is empty without a player or without video tracks.
        player?.currentTracks?.groups?.filter { it.type == C.TRACK_TYPE_VIDEO }?.forEach { group ->
            for (i in 0 until group.length) formats.add(group.getTrackFormat(i))
        }
        return formats
    }

    /** Plays the quality [id] of the options above (their index); -1, Auto, leaves the choice to the track selector again. */
    fun selectOption(id: Int) {
        val exoPlayer = player ?: return
        val parameters = exoPlayer.trackSelectionParameters.buildUpon()
        if (id == -1) parameters.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
        var index = id
        // Example: with groups of 3 and 2 tracks and id 4, the first group sees 4, which is out of
        // range, and passes on 1; the second group then sets its track 1. With -1 the index is
        // never in range, so clearing is the only change. setOverrideForType replaces any earlier
        // video override.
        exoPlayer.currentTracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.forEach { group ->
            if (index in 0 until group.length) parameters.setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index))
            index -= group.length
        }
        exoPlayer.trackSelectionParameters = parameters.build()
    }

    fun showVideoQualityOptions(options: ArrayList<Format>) {
        listener?.showQualityOptions(options)
        postListener?.onQualityClick(options)
    }

    fun stopPlayback() {
        reportProgress()
        player?.stop()
    }

    fun reportProgress() {
        val exoPlayer = player ?: return
        val duration = exoPlayer.duration
        // C.TIME_UNSET is negative and a zero duration would divide by zero, so a video of unknown
        // length reports nothing.
        if (duration <= 0) return
        val position = exoPlayer.currentPosition
        // Sends the percent and the whole seconds: 90 000 ms of 360 000 gives 25 and 90.
        // Multiplying before dividing keeps the percent exact, rounded down.
        listener?.onVideoProgress((position * 100 / duration).toInt(), (position / 1000).toInt(), false)
    }

    fun enterPictureInPicture() {
        controlsBinding?.playerView?.useController = false
        controlsBinding?.fullscreenButton?.visibility = View.GONE
    }

    fun exitPictureInPicture() {
        controlsBinding?.playerView?.useController = true
        controlsBinding?.fullscreenButton?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // In picture-in-picture the video keeps playing
        if (!requireActivity().isInPictureInPictureMode) player?.pause()
    }

    override fun onDestroyView() {
        // cancel(false) never interrupts a running build; a build that finishes after this
        // releases its own player through set.
        playerFuture?.cancel(false)
        // This comes after cancel, whose done() has just posted the handover runnable; clearing
        // now drops that runnable along with the timeout.
        handler.removeCallbacksAndMessages(null)
        // A build that finished before the cancel, and whose handover never ran, is released here.
        // A cancelled future is skipped, since get would throw.
        if (player == null) playerFuture?.takeIf { it.isDone && !it.isCancelled }?.get()?.release()
        player?.release()
        player = null
        controlsBinding = null
        overlayViews = null
        super.onDestroyView()
    }

    /** What the overlay's buttons ask of the player (PlayerControlClickListener) and what it says of a pause. */
    inner class PlayerActions {
        fun onPlay() {
            player?.play()
        }

        fun onPause() {
            player?.pause()
        }

        /**
         * onPaused and onStop both mark isPaused and show the play icon; only onPaused tells a
         * post parent.
         */
        fun onPaused() {
            isPaused = true
            overlayViews?.playPauseButton?.setImageResource(com.garreno.app.R.drawable.ic_play)
            postListener?.onVideoPaused()
        }

        /**
         * Only asks the parent to change mode; isFullscreen itself changes only through its
         * setter.
         */
        fun onFullscreenToggle() {
            if (isFullscreen) {
                listener?.onExitFullscreen()
                postListener?.onFullscreenExit()
            } else {
                listener?.onEnterFullscreen()
                postListener?.onFullscreenEnter()
            }
        }

        fun onStop() {
            isPaused = true
            overlayViews?.playPauseButton?.setImageResource(com.garreno.app.R.drawable.ic_play)
        }
    }

    companion object {
        /** How long the video may take to start before it counts as failed. */
        const val TIMEOUT_MS = 20_000L
    }
}
