package com.garreno.persistence.download

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.attachments.AttachmentItem
import com.garreno.persistence.repository.local.MyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The lessons downloaded to the device: rows of MyDatabase (Downloads, Attachments) and their files under
 * the app's files dir. download_status: 0 queued, 1 downloading, 3 done; -1 cancelled, 2 unknown to the
 * system DownloadManager and 4 failed are the downloads that no longer count.
 */
object DownloadHelper {
    private val VALID_STATUSES = listOf(0, 1, 3)

    private fun db(context: Context) = MyDatabase.getInstance(context)

    private fun downloadsDir(context: Context) = File(context.filesDir, "downloads")

    /** Stores a new download of a lesson in place of an earlier one; [item] gets the id of its row. */
    suspend fun addDownload(context: Context, item: DownloadItem) = withContext(Dispatchers.IO) {
        val db = db(context)
        db.runInTransaction {
            val lessonId = item.lesson_id ?: 0
            db.downloadDao().deleteByLessonId(lessonId)
            db.attachmentDao().deleteByLessonId(lessonId)
            item.id = null
            item.id = db.downloadDao().insert(item).toInt()
            item.attachments?.let { db.attachmentDao().insert(it) }
        }
    }

    /** The download of the lesson [lessonId], as it changes. */
    fun getDownloadById(lessonId: Int, context: Context): LiveData<DownloadItem?> =
        db(context).downloadDao().getByLessonId(lessonId)

    /** How many downloads are kept or on their way on this device (the app [appId] that runs). */
    fun getValidDownloadCount(context: Context, appId: String?): LiveData<Int?> =
        db(context).downloadDao().countByStatus(VALID_STATUSES)

    /** Every download that is kept or on its way, as it changes. */
    fun getDownloadsLiveData(context: Context): LiveData<List<DownloadItem>> =
        db(context).downloadDao().getByStatus(VALID_STATUSES)

    /** The downloads of one product that are kept or on their way, as they change. */
    fun getDownloadsByProductId(productId: Int, context: Context): LiveData<List<DownloadItem>> =
        db(context).downloadDao().getByProductId(productId, VALID_STATUSES)

    /** Every stored download of the product [productId]. */
    suspend fun getProductDownloads(productId: Int, context: Context): List<DownloadItem> =
        withContext(Dispatchers.IO) { db(context).downloadDao().findByProductId(productId) }

    suspend fun getDownloads(productId: Int, context: Context): List<DownloadItem> =
        getProductDownloads(productId, context)

    suspend fun getDownloadItem(lessonId: Int, context: Context): DownloadItem? =
        withContext(Dispatchers.IO) { db(context).downloadDao().findByLessonId(lessonId) }

    /** The downloads that the system DownloadManager knows by [downloadId]. */
    suspend fun getDownloadItems(context: Context, downloadId: Long): List<DownloadItem> =
        withContext(Dispatchers.IO) { db(context).downloadDao().findByDownloadId(downloadId) }

    suspend fun getLessonAttachments(lessonId: Int, context: Context): List<AttachmentItem> =
        withContext(Dispatchers.IO) { db(context).attachmentDao().getByLessonId(lessonId) }

    /** Stores the fields of a download that is in the table, and its attachments when it carries them. */
    suspend fun updateDownloadItem(context: Context, item: DownloadItem) = withContext(Dispatchers.IO) {
        val db = db(context)
        db.runInTransaction {
            db.downloadDao().update(item)
            item.attachments?.let {
                db.attachmentDao().deleteByLessonId(item.lesson_id ?: 0)
                db.attachmentDao().insert(it)
            }
        }
    }

    suspend fun saveItem(context: Context, item: DownloadItem) = withContext(Dispatchers.IO) {
        db(context).downloadDao().update(item)
    }

    suspend fun updateDownloadStatus(context: Context, item: DownloadItem) = saveItem(context, item)

    suspend fun persist(context: Context, item: DownloadItem) = saveItem(context, item)

    /**
     * The file that a download is written to: downloads/lesson_<lesson id><attachmentId>.<extension> in the
     * app's files dir; the extension of the lesson file comes from its URL when [fileExtension] is null.
     */
    fun createOutputFile(
        context: Context,
        item: DownloadItem,
        isAttachment: Boolean,
        attachmentId: String,
        fileExtension: String?,
    ): File {
        val extension = fileExtension ?: MimeTypeMap.getFileExtensionFromUrl(item.lesson_file.toString())
        val dir = if (isAttachment) File(downloadsDir(context), "attachments") else downloadsDir(context)
        dir.mkdirs()
        val file = File(dir, "lesson_${item.lesson_id}$attachmentId.$extension")
        file.createNewFile()
        return file
    }

    /** Removes every download, its attachments and their files (the user logged out or changed). */
    suspend fun deleteAllDownloads(context: Context) = withContext(Dispatchers.IO) {
        val db = db(context)
        db.runInTransaction {
            db.downloadDao().deleteAll()
            db.attachmentDao().deleteAll()
        }
        downloadsDir(context).deleteRecursively()
    }

    /** Removes the downloads that can't be used: cancelled or failed ones, and finished ones whose file is gone. */
    suspend fun checkInvalidDownloads(userId: Int?, context: Context) = withContext(Dispatchers.IO) {
        removeInvalid(context)
    }

    /** Removes the downloads that can't be used, then the oldest ones past [assetLimit] downloads on the device. */
    suspend fun syncDownloads(assetLimit: Int, context: Context) = withContext(Dispatchers.IO) {
        val valid = removeInvalid(context)
        valid.dropLast(assetLimit).forEach { delete(context, it) }
    }

    // Returns the downloads that are left, oldest first.
    private fun removeInvalid(context: Context): List<DownloadItem> {
        val (valid, invalid) = db(context).downloadDao().getAll().partition {
            it.download_status in VALID_STATUSES &&
                (it.download_status != 3 || File(it.download_path.toString()).exists())
        }
        invalid.forEach { delete(context, it) }
        return valid
    }

    private fun delete(context: Context, item: DownloadItem) {
        val db = db(context)
        val lessonId = item.lesson_id ?: 0
        db.attachmentDao().getByLessonId(lessonId).forEach { attachment ->
            attachment.localPath?.let { File(it).delete() }
        }
        item.download_path?.let { File(it).delete() }
        db.runInTransaction {
            db.attachmentDao().deleteByLessonId(lessonId)
            db.downloadDao().delete(item)
        }
    }
}
