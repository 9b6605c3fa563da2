/*
 * Turns the PDF reader screen from its status view into a paged viewer: the file is opened into
 * the view model's descriptor and renderer, a page adapter is built on that renderer and set on
 * the pager, and the page label and next button start at the first page. If opening fails, the
 * error dialog shows and nothing after it runs.
 */
package runnables

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.media2.getScreenWidth
import app.touchview.PdfPagesAdapter
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.pdf_reader.PdfPageChangeListener
import common.PageRenderer
import java.io.File

/** Opens the PDF at [path] in the reader's pager (kind 19 of TaskDispatchRunnable). */
class OpenPdfRunnable(
    private val target: PDFReaderFragment,
    private val path: String,
) : Runnable {
    override fun run() {
        val fragment = target
        (fragment.binding.statusPanel.root as LinearLayout).setVisibility(8)
        (fragment.binding.bodyHolder.root as LinearLayout).setVisibility(8)
        val viewPager: ViewPager2 = fragment.binding.pager
        viewPager.setClipToPadding(false)
        viewPager.setClipChildren(false)
        // Keeps up to three pages on each side built, so nearby pages are ready before they are
        // swiped to.
        viewPager.offscreenPageLimit = 3
        (viewPager.getChildAt(0) as RecyclerView).requestLayout()
        try {
            // The descriptor must be open before the renderer is made from it; both are kept in
            // the view model.
            fragment.viewModel.fileDescriptor = ParcelFileDescriptor.open(File(path), 268435456)
            val viewModel = fragment.viewModel
            val descriptor = fragment.viewModel.fileDescriptor!!
            viewModel.pdfRenderer = PdfRenderer(descriptor)
        } catch (e: Exception) {
            fragment.showErrorDialog()
            return
        }
        val screenWidth = fragment.requireActivity().getScreenWidth()
        val renderer = fragment.viewModel.pdfRenderer!!
        val context = fragment.requireContext()
        val adapter = PdfPagesAdapter()
        adapter.renderer = renderer
        adapter.fragment = fragment
        val config = Bitmap.Config.ARGB_8888
        val densityDpi = context.resources.displayMetrics.densityDpi
        // Pages are rendered as ARGB_8888 bitmaps sized from the screen width.
        adapter.pageRenderer = PageRenderer(renderer, config, screenWidth)
        fragment.pdfController = adapter
        fragment.binding.pager.adapter = fragment.pdfController
        fragment.binding.titleLabel.setVisibility(0)
        val indicatorBinding = fragment.binding
        val pageCount = fragment.viewModel.pdfRenderer?.pageCount
        val pageText = "1 / $pageCount"
        indicatorBinding.titleLabel.setText(pageText)
        val nextBinding = fragment.binding
        var nextVisibility = 0
        if (fragment.pdfController != null) {
            val nextIndex = fragment.binding.pager.currentItem + 1
            val currentAdapter = fragment.pdfController!!
            // For a one-page file currentItem is 0, nextIndex 1 and pageCount 1, so the next
            // button is made invisible (4); with two pages it stays visible.
            if (nextIndex >= currentAdapter.renderer.pageCount) {
                nextVisibility = 4
            }
        } else {
            nextVisibility = 4
        }
        nextBinding.fabMain.setVisibility(nextVisibility)
        val listenerBinding = fragment.binding
        val pageChangeListener = PdfPageChangeListener(fragment)
        listenerBinding.pager.registerOnPageChangeCallback(pageChangeListener)
    }
}
