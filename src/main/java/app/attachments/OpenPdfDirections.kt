package app.attachments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** Opens one of the lesson's attachments in the PDF reader: its local file when the lesson is downloaded, else its URL ([path]). */
class OpenPdfDirections(
    val downloadItem: DownloadItem?,
    val lesson: Lesson,
    val title: String?,
    val path: String?,
    val attachment: Attachment?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_attachmentsFragment_to_PDFReaderFragment

    override val arguments: Bundle
        get() = bundleOf(
            "downloadItem" to downloadItem,
            "lesson" to lesson,
            "title" to title,
            "path" to path,
            "useAttachment" to true,
            "attachment" to attachment,
        )
}
