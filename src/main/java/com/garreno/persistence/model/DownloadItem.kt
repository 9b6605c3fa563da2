package com.garreno.persistence.model

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.garreno.persistence.model.attachments.AttachmentItem
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "Downloads")
data class DownloadItem(
    @Ignore
    var attachments: List<AttachmentItem>? = null,
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var lesson_id: Int? = null,
    var module_id: Int? = null,
    var product_id: Int? = null,
    var product_name: String? = null,
    var product_thumb: String? = null,
    var product_image: String? = null,
    var lesson_name: String? = null,
    var lesson_type: String? = null,
    var lesson_thumb: String? = null,
    var lesson_file: String? = null,
    var lesson_duration: Int? = null,
    var lesson_seen: Boolean? = null,
    var lesson_percent_seen: Int? = null,
    var lesson_last_time_seconds: Int? = null,
    var lesson_favorite: Boolean? = null,
    @ColumnInfo(defaultValue = "0")
    var lesson_chromecast_enabled: Boolean? = null,
    var panda_key: String? = null,
    var download_ID: Long? = null,
    var download_status: Int? = null,
    var download_progress: Int? = null,
    var download_path: String? = null,
) : Parcelable {

    /**
     * True only when panda_key is set and not empty; an empty key counts as none.
     */
    fun isPandaFile(): Boolean = !panda_key.isNullOrEmpty()

    /**
     * Rebuilds a Lesson from the stored fields; fields that are not stored, such as description,
     * hls or action, stay null. Each AttachmentItem becomes an Attachment with fileUrl as file and
     * localPath as filePath, and share stays null: item (5, lesson 9, "Notes", url, path) gives
     * Attachment(5, "Notes", url, path).
     */
    fun toLesson(): Lesson =
        Lesson(
            id = lesson_id,
            name = lesson_name,
            type = lesson_type,
            thumb = lesson_thumb,
            file = lesson_file,
            duration = lesson_duration,
            lesson_seen = lesson_seen,
            percent_seen = lesson_percent_seen,
            last_time_seconds = lesson_last_time_seconds,
            favorite = lesson_favorite,
            isChromecastEnabled = lesson_chromecast_enabled,
            panda_key = panda_key,
            module_id = module_id,
            product_id = product_id,
            product_name = product_name,
            product_thumb = product_thumb,
            product_image = product_image,
            attachments = attachments?.map { Attachment(it.id, it.title, it.fileUrl, it.localPath) },
        )
}
