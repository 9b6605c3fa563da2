/*
 * Hands one item to the service's download queue; nothing else happens here.
 */
package com.garreno.app.di.download

import com.garreno.persistence.model.DownloadItem

class StartDownloadWork(
    private val service: DownloadFileService,
    private val item: DownloadItem
) {
    suspend fun run() {
        service.downloadQueue.download(item)
    }
}
