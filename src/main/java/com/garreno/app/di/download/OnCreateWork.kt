/*
 * Waits 1.5 seconds, then asks the service to process downloads.
 */
package com.garreno.app.di.download

class OnCreateWork(
    private val service: DownloadFileService
) {
    suspend fun run() {
        kotlinx.coroutines.delay(1500)
        service.processDownloads()
    }
}
