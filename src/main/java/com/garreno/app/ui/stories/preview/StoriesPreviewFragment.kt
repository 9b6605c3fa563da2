/*
 * Builds the preview from the fragment arguments. A video loops in an ExoPlayer that lives with
 * the view and is mirrored for front-lens input; an image is loaded into the thumbnail. Each tag
 * list from the view model picks the tag whose id was passed and writes its name into the tag
 * field. Publish, close and background taps all go to StoriesPreviewClickListener, with kinds 0, 1
 * and 2.
 */
package com.garreno.app.ui.stories.preview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.work.WorkManager
import app.listeners.StoriesPreviewClickListener
import app.media2.hideKeyboard
import app.media2.loadImage
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentStoriesPreviewBinding
import com.garreno.persistence.model.CommunityTag
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the photo or video the stories camera took (args "media_type" = "image" | "video", "media_uri",
 * "flip_input", "selected_tag_id_param") and publishes it as a story of the tag for 24, 48 or 72 hours.
 */
class StoriesPreviewFragment : BaseFragment() {

    val viewModel: StoryPreviewViewModel by viewModel()

    val binding: FragmentStoriesPreviewBinding
        get() = viewBinding as FragmentStoriesPreviewBinding

    val mediaType: String? get() = requireArguments().getString("media_type")
    /**
     * A new MediaInfo is built from the arguments on each read. A missing "media_uri" gives an
     * empty string.
     */
    val mediaInfo: MediaInfo
        get() = MediaInfo(requireArguments().getString("media_uri").orEmpty(), requireArguments().getBoolean("flip_input"))
    /**
     * Null for any media type but "image", so callers can tell a photo story from a video one.
     */
    val imageUri: Uri? get() = if (mediaType == "image") Uri.parse(mediaInfo.uri) else null
    var videoUri: Uri? = null
    var selectedTag: CommunityTag? = null
    val workManager = lazy { WorkManager.getInstance(requireContext()) }
    /**
     * Set only for a video, from onViewCreated until onDestroyView.
     */
    private var player: ExoPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentStoriesPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mediaType == "video") {
            player = ExoPlayer.Builder(requireContext()).build().apply {
                setMediaItem(MediaItem.fromUri(mediaInfo.uri))
                repeatMode = Player.REPEAT_MODE_ALL
                prepare()
                play()
            }
            binding.videoPlayer.player = player
            // A scaleX of -1 mirrors the playback horizontally to match a front-lens recording.
            binding.videoPlayer.scaleX = if (mediaInfo.flipInput) -1f else 1f
            binding.thumbnail.visibility = View.GONE
        } else {
            binding.thumbnail.loadImage(mediaInfo.uri)
            binding.videoPlayer.visibility = View.GONE
        }
        // With no tag id argument, the search looks for -1. Each tags emission recomputes the
        // choice; when nothing matches, selectedTag becomes null and the field gets null text.
        val tagId = requireArguments().getInt("selected_tag_id_param", -1)
        viewModel.tags.observe(viewLifecycleOwner) { resource ->
            selectedTag = resource.data?.find { it.id == tagId }
            binding.tagInput.setText(selectedTag?.name)
        }
        // Gaining focus at once drops it and hides the keyboard, so the field only displays the
        // tag.
        binding.tagInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                collapseInput()
            }
        }
        binding.publishBtn.setOnClickListener(StoriesPreviewClickListener(this, 0))
        binding.closeBtn.setOnClickListener(StoriesPreviewClickListener(this, 1))
        binding.root.setOnClickListener(StoriesPreviewClickListener(this, 2))
    }

    /** Closes the keyboard: the tag comes from the camera's tag, not from typing. */
    fun collapseInput() {
        requireActivity().hideKeyboard()
        binding.tagInput.clearFocus()
    }

    override fun onDestroyView() {
        // The player is bound to binding.videoPlayer, which goes away with the view, so it is
        // released here rather than with the fragment. It is then cleared so the fragment keeps no
        // released player.
        player?.release()
        player = null
        super.onDestroyView()
    }
}
