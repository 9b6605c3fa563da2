package com.garreno.app.di.download

import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem

// Notifies listeners about the progress, stores it on the item (never below 0) and persists the item.
internal suspend fun DownloadFileService.reportStatus(data: DownloadItem, percent: Int) {
    val n = this.notifier
    if (n != null) {
        n.notify(this, data.lesson_name, data.lesson_id, percent, data)
    }
    // Listeners already got the raw percent, negatives included; only the stored value is clamped.
    val clamped = if (percent < 0) 0 else percent
    data.download_progress = clamped
    DownloadHelper.persist(this, data)
}
