/*
 * Parcelable attachment with an id, a title, a remote file and a local filePath;
 * DownloadItem.toLesson fills filePath from AttachmentItem.localPath.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Attachment(
    var id: Int? = null,
    var title: String? = null,
    var file: String? = null,
    var filePath: String? = null,
    var share: Boolean? = null,
) : Parcelable
