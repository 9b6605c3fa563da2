package com.garreno.app.ui.main.exoplayer_video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.garreno.app.databinding.ExoplayerVideoFragmentBinding
import lessondetail.LessonPlayerListener

/** Plays a lesson's video (a download or an HLS stream) and reports its progress to the parent screen. */
class ExoPlayerVideoFragment : Fragment() {
    var player: ExoPlayer? = null
    var wasPlaying: Boolean? = null
    var isFullscreen = false
    var controlsBinding: ExoplayerVideoFragmentBinding? = null

    private val listener: LessonPlayerListener?
        get() = parentFragment as? LessonPlayerListener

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

        val watermark = args.getString("watermark_text")
        binding.watermarkText.text = watermark
        binding.watermarkText.visibility = if (watermark.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.fullscreenButton.setOnClickListener {
            if (isFullscreen) listener?.onExitFullscreen() else listener?.onEnterFullscreen()
        }

        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        player = exoPlayer
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> listener?.onVideoLoaded()
                        Player.STATE_ENDED -> {
                            reportProgress()
                            listener?.onLessonCompleted()
                        }
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // A pause keeps the place reached in the lesson
                    if (!isPlaying) reportProgress()
                }
            },
        )
        exoPlayer.setMediaItem(MediaItem.fromUri(args.getString("uri").toString()), args.getLong("resume_position"))
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
    }

    fun reportProgress() {
        val exoPlayer = player ?: return
        val duration = exoPlayer.duration
        if (duration <= 0) return
        val position = exoPlayer.currentPosition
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
        player?.release()
        player = null
        controlsBinding = null
        super.onDestroyView()
    }
}
