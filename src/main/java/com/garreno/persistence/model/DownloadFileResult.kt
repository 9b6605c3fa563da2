/*
 * Outcome of a file download: success with an optional error message, a cancel flag, the completed
 * attachments and the output path.
 */
package com.garreno.persistence.model

import com.garreno.persistence.model.attachments.AttachmentItem

data class DownloadFileResult(
    var success: Boolean,
    var errorMessage: String? = null,
    var isCanceled: Boolean = false,
    var completedAttachments: List<AttachmentItem>? = null,
    var outputFilePath: String? = null,
)
