/*
 * A navigation action from lesson detail to the PDF reader. Its bundle keys are the ones
 * PdfReaderFragmentArgs.fromBundle reads back.
 */
package lessondetail

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** Opens the PDF reader with the lesson file, a downloaded file or an attachment. */
class PdfNavDirection(
    val downloadItem: DownloadItem?,
    val lesson: Lesson,
    val title: String?,
    val path: String?,
    val useAttachment: Boolean,
    val attachment: Attachment?,
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_lessonDetailFragment_to_PDFReaderFragment

    /**
     * A new bundle is built on each read. Null values are stored as null and come back as null on
     * the reader side.
     */
    override val arguments: Bundle
        get() = bundleOf(
            "downloadItem" to downloadItem,
            "lesson" to lesson,
            "title" to title,
            "path" to path,
            "useAttachment" to useAttachment,
            "attachment" to attachment,
        )
}
