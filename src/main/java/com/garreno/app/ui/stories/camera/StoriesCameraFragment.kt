/*
 * Runs CameraX behind the stories capture screen and passes each photo or video taken to the
 * preview screen. startCamera asks for the process camera provider. Once the provider is ready on
 * the main thread, bindCamera builds new photo, video and preview use cases, picks a lens and
 * binds them to the fragment's lifecycle. The capture button's actions call takePhoto or
 * startRecording, or stop the current recording, and each capture writes a new file in the cache
 * directory. openPreview passes a finished file on, and binding or capture errors appear in a
 * snackbar.
 */
package com.garreno.app.ui.stories.camera

import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.StoriesCameraBinding
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.ListenableFuture
import java.io.File

/**
 * The stories camera, opened for the tag in "selected_tag_id_param": the camera's preview, a photo on a tap of the
 * capture button and a video while it is held, the lens switch; the taken file goes to the preview screen.
 */
class StoriesCameraFragment : BaseFragment() {

    /**
     * This is nullable because onDestroyView clears _binding, and camera callbacks can still
     * arrive after that, so each one checks it for null.
     */
    val binding: StoriesCameraBinding?
        get() = _binding as StoriesCameraBinding?

    var cameraProvider: ProcessCameraProvider? = null
    var imageCapture: ImageCapture? = null
    var videoCapture: VideoCapture<Recorder>? = null
    var preview: Preview? = null
    var cameraSelector: CameraSelector? = null
    var camera: Camera? = null
    /**
     * Starts as true and decides whether the photo and video use cases are bound along with the
     * preview.
     */
    val videoModeEnabled = MutableLiveData(true)
    /**
     * Holds the video being recorded: startRecording sets it and its Finalize event clears it. A
     * stop request while it is null does nothing.
     */
    private var recording: Recording? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cameraBinding = StoriesCameraBinding.inflate(inflater, container, false)
        _binding = cameraBinding
        return cameraBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.captureButton.actionListener = { state ->
            when (state) {
                CaptureButton.ActionState.TAKE_PHOTO -> takePhoto()
                CaptureButton.ActionState.START_RECORDING -> startRecording()
                CaptureButton.ActionState.STOP_RECORDING -> recording?.stop()
            }
        }
        binding!!.switchCameraButton.setOnClickListener {
            // Any selector other than the back lens, including none yet, switches to the back
            // lens; the back lens switches to the front one, and the camera is then bound again.
            cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
                else CameraSelector.DEFAULT_BACK_CAMERA
            startCamera()
        }
        startCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The provider arrives as a future, and its listener runs on the main thread, which is
        // where CameraX binds use cases to a lifecycle.
        cameraProviderFuture.addListener({ bindCamera(cameraProviderFuture) }, ContextCompat.getMainExecutor(requireContext()))
    }

    // Moved from TaskDispatchRunnable kind 12
    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        val fragment = this
        // get() does not block here, because the listener runs only after the future has
        // completed; a failed future throws from get().
        fragment.cameraProvider = cameraProviderFuture.get()
        val size = Size(720, 1280)
        val resolutionSelection = ResolutionSelector.Builder()
            .setResolutionStrategy(ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER))
            .build()
        fragment.imageCapture = ImageCapture.Builder().setResolutionSelector(resolutionSelection).build()
        val quality = Quality.HD
        // Records in HD if possible, otherwise in the highest quality below HD, and only when
        // nothing lower exists in the lowest quality above it.
        val qualityChoice = QualitySelector.from(quality, FallbackStrategy.lowerQualityOrHigherThan(quality))
        val recorder = Recorder.Builder().setQualitySelector(qualityChoice).build()
        fragment.videoCapture = VideoCapture.withOutput(recorder)
        // The preview uses the same size rule as the photos, so both come from the same size
        // class.
        val preview = Preview.Builder().setResolutionSelector(resolutionSelection).build()
        val previewBinding = fragment.binding
        val previewView = previewBinding?.previewView
        preview.setSurfaceProvider(previewView?.surfaceProvider)
        fragment.preview = preview

        // Prefer the back camera and fall back to the front one.
        if (fragment.cameraSelector == null) {
            var selector: CameraSelector? = null
            val backProvider = fragment.cameraProvider
            if (backProvider != null && backProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
                selector = CameraSelector.DEFAULT_BACK_CAMERA
            }
            if (selector == null) {
                val frontProvider = fragment.cameraProvider
                if (frontProvider != null && frontProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                    selector = CameraSelector.DEFAULT_FRONT_CAMERA
                }
            }
            if (selector == null) {
                throw IllegalStateException("Back and front camera are unavailable")
            }
            fragment.cameraSelector = selector
        }
        try {
            // Clears every use case bound before, so a rebind after a lens switch holds only the
            // new set.
            fragment.cameraProvider?.unbindAll()
            val camera = if (fragment.videoModeEnabled.value as Boolean) {
                val provider = fragment.cameraProvider
                if (provider != null) {
                    provider.bindToLifecycle(
                        fragment,
                        fragment.cameraSelector!!,
                        fragment.preview,
                        fragment.imageCapture,
                        fragment.videoCapture
                    )
                } else {
                    null
                }
            } else {
                val provider = fragment.cameraProvider
                if (provider != null) {
                    provider.bindToLifecycle(fragment, fragment.cameraSelector!!, fragment.preview)
                } else {
                    null
                }
            }
            fragment.camera = camera
        } catch (e: Exception) {
            // If binding throws, camera keeps whatever value it had from the last successful bind.
            showError()
        }
        // This runs after the try, so the capture button is shown whether or not binding
        // succeeded.
        val buttonBinding = fragment.binding
        val captureView: View? = buttonBinding?.captureButton
        if (captureView != null) {
            captureView.setVisibility(0)
        }
        // The switch button is shown only when both front and back cameras exist.
        val switchBinding = fragment.binding
        val switchButton: View? = switchBinding?.switchCameraButton
        if (switchButton != null) {
            var switchVisibility = 8
            val frontProvider = fragment.cameraProvider
            if (frontProvider != null && frontProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) &&
                frontProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
                switchVisibility = 0
            }
            switchButton.setVisibility(switchVisibility)
        }
        val boundCamera = fragment.camera
        // The bound camera's current zoom, which is null when no camera is bound or no zoom state
        // has been posted yet.
        val zoomRatio: Float? = boundCamera?.cameraInfo?.zoomState?.value?.zoomRatio
        if (zoomRatio != null) {
            val zoomBinding = fragment.binding
            if (zoomBinding != null) {
                zoomBinding.captureButton.zoomRatio = zoomRatio
            }
        }
    }

    private fun showError() {
        // Does nothing once the view is gone, because the snackbar is anchored on the preview
        // view.
        val errorBinding = binding
        if (errorBinding != null) {
            val anchor: View = errorBinding.previewView
            val message = getString(2132017590)
            val snackbar = Snackbar.make(anchor, message, 0)
            snackbar.view.setBackgroundColor(ContextCompat.getColor(anchor.context, 2131100958))
            snackbar.setTextColor(ContextCompat.getColor(anchor.context, 2131100961))
            snackbar.show()
        }
    }

    private fun takePhoto() {
        // The text field is hidden before every capture, for photos and for videos.
        hideTextField()
        // Each photo gets its own cache file named after the current time in milliseconds, as
        // story_<millis>.jpg.
        val file = File(requireContext().cacheDir, "story_${System.currentTimeMillis()}.jpg")
        imageCapture!!.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) =
                    openPreview("image", outputFileResults.savedUri ?: Uri.fromFile(file))

                override fun onError(exception: ImageCaptureException) = showError()
            })
    }

    @android.annotation.SuppressLint("MissingPermission")
    private fun startRecording() {
        hideTextField()
        val file = File(requireContext().cacheDir, "story_${System.currentTimeMillis()}.mp4")
        // Records with audio into a new cache file; the callback's Finalize event comes once per
        // recording, after a stop or after an error.
        recording = videoCapture!!.output.prepareRecording(requireContext(), FileOutputOptions.Builder(file).build())
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(requireContext())) { event ->
                if (event is VideoRecordEvent.Finalize) {
                    // Cleared first, so a later STOP_RECORDING finds no recording to stop.
                    recording = null
                    // A Finalize event with an error shows the snackbar and does not open the
                    // preview.
                    if (event.hasError()) showError() else openPreview("video", event.outputResults.outputUri)
                }
            }
    }

    // Moved from TaskRunnable kind 3
    private fun hideTextField() {
        val binding = binding
        val cameraTextFieldContainer = binding?.cameraTextFieldContainer
        cameraTextFieldContainer?.visibility = View.GONE
    }

    // The preview screen publishes the file as a story of the tag
    private fun openPreview(mediaType: String, uri: Uri) {
        // "flip_input" is true only while the front lens is selected. The tag id is passed on as
        // it was received, or as -1 when the argument is missing.
        getNavController().navigate(
            R.id.storiesPreviewFragment,
            bundleOf(
                "selected_tag_id_param" to requireArguments().getInt("selected_tag_id_param", -1),
                "media_type" to mediaType,
                "media_uri" to uri.toString(),
                "flip_input" to (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA)
            )
        )
    }
}
