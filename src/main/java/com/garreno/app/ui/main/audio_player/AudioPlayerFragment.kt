/*
 * Sets up audio playback of one lesson. onViewCreated reads the Lesson and the optional
 * DownloadItem from the arguments, wires the play button and seek bar, collects the handler's
 * playbackState into the seek bar, and builds the MediaItem. onStart connects a MediaController to
 * MediaService. When it connects, the item is prepared unless the handler's player already holds
 * the same media id, and AudioControllerRunnable stores the controller in player and starts
 * playback. onStop releases the controller and clears player, so seek bar drags do nothing until
 * the next start.
 */
package com.garreno.app.ui.main.audio_player

import android.content.ComponentName
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.garreno.app.databinding.AudioPlayerFragmentBinding
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaService
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.launch
import playback.PlaybackState

/**
 * Plays a sound lesson, from its download when there is one, through the shared MediaServiceHandler; a
 * MediaController connects it to the media session of [MediaService], which reports the progress.
 */
class AudioPlayerFragment : Fragment() {
    /**
     * Created on first use by AudioPlayerServiceProvider, which is given this fragment.
     */
    val mediaServiceHandler: Lazy<MediaServiceHandler> = lazy(AudioPlayerServiceProvider(this))
    /**
     * Null outside the view's lifetime.
     */
    private var binding: AudioPlayerFragmentBinding? = null
    /**
     * Set in onStart and released in onStop; AudioControllerRunnable reads it when the connection
     * completes.
     */
    var controllerFuture: ListenableFuture<MediaController>? = null
    /**
     * JvmField lets AudioSeekBarListener read this as a plain field; it is null before the
     * controller connects and after onStop.
     */
    @JvmField
    var player: Player? = null
    /**
     * Built in onViewCreated and read when the controller connects.
     */
    private var mediaItem: MediaItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = AudioPlayerFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are keyed by the class names of Lesson and DownloadItem. Without a lesson,
        // mediaItem stays null and nothing is prepared.
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val lesson = args.getParcelable<Parcelable>(Lesson::class.java.name) as Lesson? ?: return
        @Suppress("DEPRECATION")
        val downloadItem = args.getParcelable<Parcelable>(DownloadItem::class.java.name) as DownloadItem?

        binding!!.titleText.text = lesson.name
        binding!!.playButton.setOnClickListener(AudioPlayerClickListener(this))
        binding!!.seekBar.setOnSeekBarChangeListener(AudioSeekBarListener(this))
        // The seek bar follows the player: its length once ready, then the position
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops with the view's lifecycle scope. Ready sets the bar's max to the
            // duration, and Progress sets its position; both are cut to Int.
            mediaServiceHandler.value.playbackState.collect { state ->
                when (state) {
                    is PlaybackState.Ready -> binding?.seekBar?.max = state.duration.toInt()
                    is PlaybackState.Progress -> binding?.seekBar?.progress = state.position.toInt()
                    else -> {}
                }
            }
        }

        // The media id and type tell the playback service which lesson's progress to report
        val metadata = MediaMetadata.Builder()
            .setTitle(lesson.name)
            .setExtras(bundleOf("current_media_type" to 0, "current_media_percent_seen" to (lesson.percent_seen ?: 0)))
            .build()
        // Source order is the downloaded file, then hls, then file. For example, with no download
        // but an hls link, the hls link is used.
        val uri = downloadItem?.download_path ?: lesson.hls ?: lesson.file
        val mediaItem = MediaItem.Builder()
            .setMediaId(lesson.id.toString())
            .setUri(uri)
            .setMediaMetadata(metadata)
            .build()
        this.mediaItem = mediaItem
    }

    override fun onStart() {
        super.onStart()
        // The token points the controller at MediaService's session and is built again on each
        // start.
        val sessionToken = SessionToken(requireContext(), ComponentName(requireContext(), MediaService::class.java))
        val future = MediaController.Builder(requireContext(), sessionToken).buildAsync()
        controllerFuture = future
        // Prepared once the service runs, so that its session hears of the item (and points its activity at the lesson)
        future.addListener({
            val item = mediaItem
            // The media id check avoids preparing an item that the shared player already holds
            // again, for example when the fragment stops and starts.
            if (item != null && mediaServiceHandler.value.player.currentMediaItem?.mediaId != item.mediaId) {
                mediaServiceHandler.value.prepareMedia(item)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
        // This listener also runs on the main thread, so it can touch the fragment's fields
        // directly.
        future.addListener(AudioControllerRunnable(this), ContextCompat.getMainExecutor(requireContext()))
    }

    override fun onStop() {
        // releaseFuture cancels a pending connection or releases a connected controller.
        controllerFuture?.let { MediaController.releaseFuture(it) }
        controllerFuture = null
        // Cleared so the seek bar listener stops seeking a released controller.
        player = null
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared so the destroyed view is not kept alive; the collector uses safe calls on
        // binding.
        binding = null
        super.onDestroyView()
    }
}
