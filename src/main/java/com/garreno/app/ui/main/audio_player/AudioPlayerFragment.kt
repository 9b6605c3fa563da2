package com.garreno.app.ui.main.audio_player

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.garreno.app.databinding.AudioPlayerFragmentBinding
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** Plays a sound lesson, from its download when there is one, through the shared MediaServiceHandler. */
class AudioPlayerFragment : Fragment() {
    val mediaServiceHandler: Lazy<MediaServiceHandler> = lazy(AudioPlayerServiceProvider(this))
    private var binding: AudioPlayerFragmentBinding? = null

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
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val lesson = args.getParcelable<Parcelable>(Lesson::class.java.name) as Lesson? ?: return
        @Suppress("DEPRECATION")
        val downloadItem = args.getParcelable<Parcelable>(DownloadItem::class.java.name) as DownloadItem?

        binding!!.titleText.text = lesson.name
        binding!!.playButton.setOnClickListener(AudioPlayerClickListener(this))

        // The media id and type tell the playback service which lesson's progress to report
        val metadata = MediaMetadata.Builder()
            .setTitle(lesson.name)
            .setExtras(bundleOf("current_media_type" to 0, "current_media_percent_seen" to (lesson.percent_seen ?: 0)))
            .build()
        val uri = downloadItem?.download_path ?: lesson.hls ?: lesson.file
        val mediaItem = MediaItem.Builder()
            .setMediaId(lesson.id.toString())
            .setUri(uri)
            .setMediaMetadata(metadata)
            .build()
        mediaServiceHandler.value.prepareMedia(mediaItem)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
