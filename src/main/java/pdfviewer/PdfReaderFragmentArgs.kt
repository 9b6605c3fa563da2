/*
 * Reads the PDF reader's arguments, all optional. Parcelables and strings that are absent become
 * null, and "useAttachment" defaults to false. PdfNavDirection puts all six keys, and it always
 * includes a lesson.
 */
package pdfviewer

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** Arguments of the PDF reader: a lesson file, its download, or one of its attachments. */
class PdfReaderFragmentArgs(
    val downloadItem: DownloadItem?,
    val lesson: Lesson?,
    val title: String?,
    val path: String?,
    val useAttachment: Boolean,
    val attachment: Attachment?,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): PdfReaderFragmentArgs {
            // The class loader is set before any parcelable is read.
            bundle.classLoader = PdfReaderFragmentArgs::class.java.classLoader
            // The typed-less getParcelable is deprecated, hence the suppression. The types come
            // from the constructor's parameters.
            return PdfReaderFragmentArgs(
                bundle.getParcelable("downloadItem"),
                bundle.getParcelable("lesson"),
                bundle.getString("title"),
                bundle.getString("path"),
                bundle.getBoolean("useAttachment", false),
                bundle.getParcelable("attachment"),
            )
        }
    }
}
