package com.garreno.persistence.model

import android.os.Parcelable
import com.garreno.persistence.model.ai.AiAction
import com.garreno.persistence.model.attachments.AttachmentItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class Lesson(
    var description: String? = null,
    var relatedItens: List<ItensRelated>? = null,
    var aiActions: List<AiAction>? = null,
    var id: Int? = null,
    var name: String? = null,
    var type: String? = null,
    var thumb: String? = null,
    var action: Action? = null,
    var percent_seen: Int? = null,
    var lesson_seen: Boolean? = null,
    var duration: Int? = null,
    var questions_count: Int? = null,
    var isLive: Boolean = false,
    var ratingAvg: Float? = null,
    var rating: Rating? = null,
    var annotation: Note? = null,
    var attachments: List<Attachment>? = null,
    var favorite: Boolean? = null,
    var file: String? = null,
    var hls: String? = null,
    var htmlUrl: String? = null,
    var watermark: Boolean? = null,
    var waiting_title: String? = null,
    var waiting_subtitle: String? = null,
    var video_id: String? = null,
    var videoHost: String? = null,
    var isChromecastEnabled: Boolean? = null,
    var openInExternalBrowser: Boolean? = null,
    var next_lesson_id: Int? = null,
    var last_time_seconds: Int? = null,
    var panda_key: String? = null,
    var module_id: Int? = null,
    var product_id: Int? = null,
    var product_name: String? = null,
    var product_thumb: String? = null,
    var product_image: String? = null,
) : Parcelable {

    /**
     * True only when action is set and its type is exactly "WAITING"; a null action gives false.
     */
    val isWaiting: Boolean
        get() = action?.type == "WAITING"

    /**
     * Exact, case-sensitive match, so "quiz" or a null type gives false.
     */
    val isQuiz: Boolean
        get() = type == "QUIZ"

    /**
     * Same exact, case-sensitive rule for "VIDEO".
     */
    fun isVideo(): Boolean = type == "VIDEO"

    /**
     * True when file is not empty; panda_key is not checked here.
     */
    fun hasDownload(): Boolean = !file.isNullOrEmpty()

    /**
     * Returns only thumb, unlike Product.display_image, which falls back to image.
     */
    fun display_image(): String? = thumb

    /**
     * The DownloadItem starts with status 0 and a null id, so Room generates the id. Each
     * attachment becomes an AttachmentItem tied to this lesson's id, with a null attachment id
     * turned into 0: Attachment(7, "Slides", url) of lesson 3 gives AttachmentItem(7, 3, "Slides",
     * url) with localPath null.
     */
    fun toDownload(): DownloadItem =
        DownloadItem(
            lesson_id = id,
            module_id = module_id,
            product_id = product_id,
            product_name = product_name,
            product_thumb = product_thumb,
            product_image = product_image,
            lesson_name = name,
            lesson_type = type,
            lesson_thumb = thumb,
            lesson_file = file,
            lesson_duration = duration,
            lesson_seen = lesson_seen,
            lesson_percent_seen = percent_seen,
            lesson_last_time_seconds = last_time_seconds,
            lesson_favorite = favorite,
            lesson_chromecast_enabled = isChromecastEnabled,
            panda_key = panda_key,
            attachments = attachments?.map { AttachmentItem(it.id ?: 0, id, it.title, it.file) },
            download_status = 0,
        )

    /**
     * A rating value together with the rating's own id.
     */
    @Parcelize
    data class Rating(
        var id: Int? = null,
        var rating: Int? = null,
    ) : Parcelable
}
