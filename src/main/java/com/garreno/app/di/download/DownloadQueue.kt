package com.garreno.app.di.download

import com.garreno.persistence.model.DownloadItem

/** The items that DownloadFileService still has to download, first come first served. */
class DownloadQueue(private val service: DownloadFileService) {
    private val items = ArrayDeque<DownloadItem>()

    /** Queues [item]; once the service processes its queue, the item is downloaded in turn. */
    fun download(item: DownloadItem) {
        items.addLast(item)
        if (service.ready) service.processDownloads()
    }

    fun next(): DownloadItem? = items.removeFirstOrNull()
}
