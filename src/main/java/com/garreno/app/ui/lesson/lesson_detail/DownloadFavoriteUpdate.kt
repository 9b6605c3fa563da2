/*
 * Suspending step that writes the new favorite flag into a download item and then saves the whole
 * item through DownloadHelper.
 */
package com.garreno.app.ui.lesson.lesson_detail

import android.content.Context
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem

class DownloadFavoriteUpdate(
    private val item: DownloadItem,
    private val context: Context,
    private val favorite: Boolean
) {

    suspend operator fun invoke() {
        item.lesson_favorite = this.favorite
        DownloadHelper.saveItem(context, item)
    }
}
