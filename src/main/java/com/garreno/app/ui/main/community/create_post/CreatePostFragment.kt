/*
 * Collects the post text and, for an "IMAGE" post, a gallery picture, then publishes through
 * CreatePostViewModel. The picture is copied to a file held in the view model, so it survives the
 * view being rebuilt. Publishing either starts an upload, whose successful result calls createPost
 * with the uploaded file, or creates the post directly. A successful create sets the fragment
 * result and leaves the screen. Both results share showProgress, which disables the button while
 * LOADING and reports error text.
 */
package com.garreno.app.ui.main.community.create_post

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.media2.copyUriToFile
import app.media2.loadImage
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.CreatePostFragmentBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * Writes and publishes a post. An "IMAGE" post gets a picture from the gallery. Once published, MainFragment
 * hears "request_key_create_post" and reloads the feed.
 */
class CreatePostFragment : BaseFragment() {

    val viewModel: CreatePostViewModel by viewModel()

    /**
     * Reads the base class's viewBinding, which onCreateView sets before anything uses this
     * property.
     */
    val binding: CreatePostFragmentBinding
        get() = viewBinding as CreatePostFragmentBinding

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // A closed picker returns null, which leaves any earlier picture in place.
            copyUriToFile(uri)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = CreatePostFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar, getString(R.string.title_create_post))

        val isImage = viewModel.type == "IMAGE"
        binding.pickImageBtn.visibility = if (isImage) View.VISIBLE else View.GONE
        // A picture picked before the view was rebuilt shows again.
        viewModel.imageFile?.let { showImage(it) }
        binding.pickImageBtn.setOnClickListener {
            galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        binding.publishBtn.setOnClickListener {
            viewModel.publish(binding.contentInput.text.toString())
        }

        viewModel.uploadResult.observe(viewLifecycleOwner) { resource ->
            showProgress(resource)
            if (resource.status == Resource.Status.SUCCESS) {
                // The create request takes the text as it is when the upload ends, not as it was
                // at the tap.
                resource.consumeData()?.let { viewModel.createPost(binding.contentInput.text.toString(), it.file) }
            }
        }
        viewModel.createResult.observe(viewLifecycleOwner) { resource ->
            showProgress(resource)
            if (resource.status == Resource.Status.SUCCESS && resource.consumeData() != null) {
                // The result is set before popBackStack so its listener receives it as this screen
                // closes; the empty bundle only signals that a post was created.
                setFragmentResult("request_key_create_post", bundleOf())
                getNavController().popBackStack()
            }
        }
    }

    private fun copyUriToFile(uri: Uri) {
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope and is cancelled with the fragment. A new
            // picture replaces the file picked earlier.
            viewModel.imageFile = uri.copyUriToFile(requireContext())
            viewModel.imageFile?.let { showImage(it) }
        }
    }

    private fun showImage(file: File) {
        binding.imagePreview.loadImage(file.path)
        binding.imagePreview.visibility = View.VISIBLE
    }

    // The button waits for the answer; an error is told in a snackbar
    private fun showProgress(resource: Resource<*>) {
        // Every state other than LOADING enables the button again, so a failed upload or create
        // can be retried.
        binding.publishBtn.isEnabled = resource.status != Resource.Status.LOADING
        if (resource.status == Resource.Status.ERROR) {
            // When the error has no message, no snackbar is shown.
            val message = resource.consumeError()?.errorMsg ?: return
            val snackbar = Snackbar.make(binding.publishBtn, message, Snackbar.LENGTH_LONG)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.error))
            snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            snackbar.show()
        }
    }
}
