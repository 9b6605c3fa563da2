package com.garreno.app.di.download

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.content.IntentCompat
import com.garreno.app.api.TransferApi
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import session.DownloadManager2
import java.util.Collections

/**
 * Downloads the lessons that MainActivity hands over (Intent extra: the DownloadItem under its class name),
 * one after the other, into the app's files dir through TransferApi. Each change of status is stored and
 * broadcast as "status_<package>" with the item; the service stops when its queue is empty.
 */
class DownloadFileService : Service(), KoinComponent {
    val downloadTransferApi: TransferApi by lazy(TransferApiProvider(this))
    val downloadManager: DownloadManager2 by lazy(DownloadManagerProvider(this))

    /** Lessons whose download was cancelled while it runs; DownloadFileWork (on an IO thread) stops at its next check. */
    val pendingLessonIds: MutableSet<Int?> = Collections.synchronizedSet(mutableSetOf())
    val mainScope = MainScope()
    val downloadQueue = DownloadQueue(this)
    var notifier: DownloadNotifier? = null

    // processDownloads has run once (after the first wait), and its loop is going.
    internal var ready = false
    private var processing = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        notifier = DownloadNotifier()
        mainScope.launch { OnCreateWork(this@DownloadFileService).run() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val item = intent?.let { IntentCompat.getParcelableExtra(it, DownloadItem::class.java.name, DownloadItem::class.java) }
        if (item != null) {
            mainScope.launch { StartDownloadWork(this@DownloadFileService, item).run() }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }

    /** Downloads the queued items in turn, then stops the service. */
    fun processDownloads() {
        ready = true
        if (processing) return
        processing = true
        mainScope.launch {
            while (true) {
                val item = downloadQueue.next() ?: break
                download(item)
            }
            processing = false
            stopSelf()
        }
    }

    private suspend fun download(item: DownloadItem) {
        DownloadInProgressWork(this, item).run()
        val result = withContext(Dispatchers.IO) { DownloadFileWork(this@DownloadFileService, item).run() }
        getSystemService(NotificationManager::class.java).cancel(item.lesson_id ?: 0)
        if (result.isCanceled) {
            CancelDownloadWork(this, item).run()
            return
        }
        if (result.success) {
            item.download_status = 3
            item.download_progress = 100
            item.download_path = result.outputFilePath
            item.attachments = result.completedAttachments
        } else {
            item.download_status = 4
        }
        DownloadHelper.updateDownloadItem(this, item)
        broadcastStatus(item)
    }

    /** Forgets the cancel request, drops the part of the file written so far and tells the listeners. */
    suspend fun handleDownloadCanceled(item: DownloadItem) {
        pendingLessonIds.remove(item.lesson_id)
        DownloadHelper.createOutputFile(this, item, isAttachment = false, attachmentId = "", fileExtension = null).delete()
        DownloadHelper.updateDownloadStatus(this, item)
        broadcastStatus(item)
    }

    /** Tells the app's receivers (e.g. the product screen) that the item changed. */
    fun broadcastStatus(item: DownloadItem) {
        val intent = Intent()
        intent.action = "status_$packageName"
        intent.setPackage(packageName)
        intent.putExtra(DownloadItem::class.java.name, item)
        sendBroadcast(intent)
    }
}
