/*
 * Pairs a lesson with its DownloadItem; either one may be null.
 */
package com.garreno.persistence.model

data class LessonDetailItem(
    var lesson: Lesson? = null,
    var downloadItem: DownloadItem? = null,
)
