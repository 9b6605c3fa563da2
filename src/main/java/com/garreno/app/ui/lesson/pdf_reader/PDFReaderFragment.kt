/*
 * Shows a lesson PDF as swipeable pages, opening a finished local download when one exists and
 * otherwise fetching the file through the view model. onViewCreated wires the back, next and
 * previous controls to pdfController and observes the view model's filePath, so a finished
 * download reaches openPdf. It then picks an existing file, an error dialog or downloadPdf.
 * openPdf queues an OpenPdfRunnable on the main-thread handler, and onStop clears that queue and
 * the orientation listener.
 */
package com.garreno.app.ui.lesson.pdf_reader

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import callbacks.ActivityResultHandler
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.PdfReaderFragmentBinding
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.Lesson
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfviewer.PdfReaderCallbacks
import pdfviewer.PdfReaderFragmentArgs
import app.touchview.PdfPagesAdapter
import runnables.OpenPdfRunnable

class PDFReaderFragment : BaseFragment(), PdfReaderCallbacks {

    /**
     * Created in onResume only when null and released in onStop, so at most one listener is
     * enabled at a time.
     */
    private var orientationListener: OrientationEventListener? = null

    /**
     * Stays null until assigned; the back, next and previous handlers and PdfPageChangeListener
     * all check for null before using it.
     */
    var pdfController: PdfPagesAdapter? = null

    val args: PdfReaderFragmentArgs by navArgs()

    /**
     * Read from the navigation arguments on first access; when null, PdfPageChangeListener reports
     * nothing for page changes.
     */
    val lesson: Lesson? by lazy {
        args.lesson
    }

    /**
     * Set in a property initializer because activity-result launchers must be registered before
     * the fragment is started.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this))

    val viewModel: PdfReaderViewModel by viewModel()


    /**
     * Shared with PdfPageChangeListener, which sends progress only when the new bucket differs
     * from this value, so consecutive pages in the same bucket send nothing new.
     */
    var lastPagePercent = -1

    /**
     * Holds queued OpenPdfRunnable posts; onStop empties it so a queued open does not run after
     * the fragment stops.
     */
    private val mainHandler2 = Handler(Looper.getMainLooper())

    /**
     * Casts the base class's _binding, so reading it before onCreateView sets it throws because
     * the cast rejects null.
     */
    val binding: PdfReaderFragmentBinding
        get() = _binding as PdfReaderFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides forward along the X axis on entry and backward on return, each over 600 ms.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600L
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600L
        }
    }

    override fun onPause() {
        super.onPause()
        // Returns rotation to the user's setting while the reader is not in the foreground.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun onResume() {
        super.onResume()
        if (orientationListener == null) {
            orientationListener = object : OrientationEventListener(requireContext()) {
                // Any orientation reading switches the activity to sensor rotation, replacing the
                // FULL_USER value set at the end of onResume.
                override fun onOrientationChanged(orientation: Int) {
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }.apply {
                enable()
            }
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun onStop() {
        // Pending opens are dropped before the listener is disabled, so a queued OpenPdfRunnable
        // cannot run against a stopped fragment.
        mainHandler2.removeCallbacksAndMessages(null)
        orientationListener?.disable()
        orientationListener = null
        super.onStop()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PdfReaderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Empties the adapter's cached page views before the view hierarchy is released.
        pdfController?.pageCache?.views?.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Preset so the message is already in place if a null file path later hides the content.
        binding.bodyHolder.messageText.text = getString(R.string.there_was_an_error_to_get_content)

        // Back moves to the previous page while one exists and leaves the reader only from the
        // first page or when no controller is set. The callback is bound to viewLifecycleOwner, so
        // it goes away with the view. The cast assumes the host is MainActivity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val controller = pdfController
                if (controller != null) {
                    if (controller.canGoPrevious) {
                        controller.previous()
                    } else {
                        (requireActivity() as MainActivity).showBack()
                    }
                } else {
                    (requireActivity() as MainActivity).showBack()
                }
            }
        })

        // Retry reruns the same download path as the initial load.
        binding.statusPanel.secondary.setOnClickListener {
            downloadPdf()
        }
        binding.fabSecondary.setOnClickListener {
            pdfController?.previous()
        }
        binding.fabMain.setOnClickListener {
            pdfController?.next()
        }

        // A non-null path opens the PDF; null hides the content and shows the status panel's
        // primary view.
        viewModel.filePath.observe(viewLifecycleOwner) { path ->
            path?.let {
                openPdf(it)
            } ?: kotlin.run {
                binding.bodyHolder.contentLayout.visibility = View.GONE
                binding.statusPanel.primary.visibility = View.VISIBLE
            }
        }

        viewModel.seenResponse.observe(viewLifecycleOwner) {
        }
        setupToolbar(binding.tabsHolder.toolbar, args.title.toString())
        lesson?.favorite.let { isFav ->
            if (isFav != null) {
                viewModel.loading.value = isFav
            }
        }


        // A finished download is opened from disk, and a missing file shows the error dialog
        // instead of downloading again. Both branches return early, so downloadPdf runs only when
        // there is no download item or it is not finished.
        if (args.downloadItem != null) {
            // Status 3 marks a finished download
            if (args.downloadItem?.download_status == 3) {
                if (args.useAttachment) {
                    // A null filePath becomes the text "null" here and is checked like any other
                    // path.
                    val path = args.attachment?.filePath.toString()
                    if (File(path).exists()) {
                        openPdf(path)
                        return
                    } else {
                        showErrorDialog()
                        return
                    }
                }
                if (File(args.downloadItem?.download_path.toString()).exists()) {
                    openPdf(args.downloadItem?.download_path.toString())
                    return
                } else {
                    showErrorDialog()
                    return
                }
            }
        }
        downloadPdf()
    }

    /**
     * Prefers the navigation path over the lesson's file and does nothing when neither exists,
     * leaving filePath untouched.
     */
    fun downloadPdf() {
        val lessonUrl = when {
            args.path != null -> args.path
            lesson != null -> lesson?.file
            else -> null
        }

        if (lessonUrl != null) {
            val vm = viewModel
            // viewModelScope runs on the main dispatcher, which setting LiveData.value requires;
            // the result then reaches the filePath observer.
            vm.viewModelScope.launch {
                val filePath = vm.downloadManager.download(lessonUrl)
                vm.filePath.value = filePath
            }
        }
    }

    fun openPdf(path: String) {
        // A zero delay still defers the open until the current main-thread work, such as the rest
        // of onViewCreated, has finished, and lets onStop cancel it.
        mainHandler2.postDelayed(OpenPdfRunnable(this, path), 0)
    }


    fun showErrorDialog() {
        (requireActivity() as MainActivity).checkInvalidDownloads()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.there_was_an_error))
            .setMessage(getString(R.string.there_was_an_error_description))
            .setPositiveButton(
                getString(R.string.understand)
            ) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }
}
