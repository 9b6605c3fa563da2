/*
 * Reacts to each page selection by reporting reading progress and refreshing the page counter and
 * the previous and next buttons. Progress is bucketed through roundDownToTen and compared with the
 * fragment's lastPagePercent. A seen request, a download-item update and the completion event go
 * out only when the bucket changes. It reads the fragment's viewModel, args, binding and
 * pdfController directly, so it must run only while the fragment's view exists.
 */
package com.garreno.app.ui.lesson.pdf_reader

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.SeenRequest
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.media2.roundDownToTen

class PdfPageChangeListener(private val fragment: PDFReaderFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Without a lesson, the method returns before the counter and buttons are updated.
        if (fragment.lesson == null) return
        // Falls back to one page when no renderer is set.
        val totalPages = fragment.viewModel.pdfRenderer?.pageCount ?: 1
        // For position 4 of 12 pages: 5 / 12 * 100 = 41.67, rounded to 42, then passed to
        // roundDownToTen.
        val percent = (((position + 1).toFloat() / totalPages) * 100).roundToInt().roundDownToTen()
        if (percent != fragment.lastPagePercent) {
            fragment.lastPagePercent = percent


            // A lesson without an id reports as id 0.
            val request = SeenRequest(fragment.lesson?.id ?: 0, percent = percent.toFloat())
            val lessonItem = fragment.args.downloadItem

            // The context is taken before launching because requireContext throws if the fragment
            // detaches before the coroutine runs.
            val ctx = fragment.requireContext()
            fragment.viewModel.seenRequest.value = request

            lessonItem?.let {
                fragment.viewModel.viewModelScope.launch {
                    // A lesson that is already seen stays seen, and otherwise becomes seen at 80
                    // percent or more. The stored percentage only grows, so paging back never
                    // lowers it.
                    it.lesson_seen = it.lesson_seen == true || request.percent >= 80f
                    if (request.percent > (it.lesson_percent_seen ?: 0)) {
                        it.lesson_percent_seen = request.percent.roundToInt()
                    }
                    DownloadHelper.updateDownloadItem(ctx, it)
                }
            }

            // Fires when the bucket changes to 100, keyed by the lesson id.
            if (percent == 100) {
                fragment.getAnalytics().trackEvent((fragment.lesson?.id ?: 0).toString(), "lesson")
            }
        }
        // The counter is one-based: position 0 of 12 shows 1 / 12.
        fragment.binding.titleLabel.text = "${position + 1} / $totalPages"
        fragment.binding.fabSecondary.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
        val controller = fragment.pdfController
        // Hidden on the last page, for example position 11 of 12, and whenever no controller
        // exists.
        fragment.binding.fabMain.visibility =
            if (controller != null && position + 1 < controller.renderer.pageCount) View.VISIBLE else View.INVISIBLE

    }
}
