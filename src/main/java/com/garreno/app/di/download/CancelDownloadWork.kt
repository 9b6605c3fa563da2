/*
 * Marks the item's status as -1 and hands it to the service's cancellation handler.
 */
package com.garreno.app.di.download

import com.garreno.persistence.model.DownloadItem

class CancelDownloadWork(
    private val service: DownloadFileService,
    private val item: DownloadItem
) {
    suspend fun run() {
        item.download_status = -1
        service.handleDownloadCanceled(item)
    }
}
