/*
 * Sets the item's status to 1, persists it through DownloadHelper, and only then broadcasts it.
 */
package com.garreno.app.di.download

import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem

class DownloadInProgressWork(
    private val service: DownloadFileService,
    private val item: DownloadItem
) {
    suspend fun run() {
        item.download_status = 1
        DownloadHelper.updateDownloadStatus(service, item)
        service.broadcastStatus(item)
    }
}
