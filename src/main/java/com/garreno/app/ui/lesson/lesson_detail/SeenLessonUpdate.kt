/*
 * Merges seen progress from a request into a download item and saves it with DownloadHelper. The
 * seen flag and the stored percent only ever grow, while the last position is replaced on every
 * call.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.content.Context
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.SeenRequest
import kotlin.math.roundToInt

class SeenLessonUpdate(
    private val item: DownloadItem,
    private val context: Context,
    private val request: SeenRequest,
    private val overrideTime: Boolean,
    private val seconds: Int
) {
    suspend operator fun invoke() {
        val percent = this.request.percent
        // a lesson counts as seen from 80 percent on
        item.lesson_seen = item.lesson_seen == true || percent >= 80.0f
        val percent_seen = item.lesson_percent_seen ?: 0
        // The highest percent is kept: with 50 stored, 42.6 keeps 50 and 62.6 stores 63 after
        // rounding.
        if (percent > percent_seen) {
            val percent_process = percent.roundToInt()
            item.lesson_percent_seen = percent_process
        }
        item.lesson_last_time_seconds = request.time_seconds
        // overrideTime replaces the request's time; with a request time of 120 and seconds of 30,
        // 30 is stored.
        if (overrideTime) {
            item.lesson_last_time_seconds = seconds
        }
        DownloadHelper.saveItem(context, item)
    }
}
