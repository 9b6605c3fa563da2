/*
 * Rebuilds the attachments screen's arguments from a navigation Bundle. The lesson is required,
 * and the download item is optional; both are read as Parcelables.
 */
package com.garreno.app.ui.lesson.attachments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson

/** Arguments of the attachments screen: the lesson, and its download when there is one. */
class AttachmentsFragmentArgs(
    val lesson: Lesson,
    val downloadItem: DownloadItem?,
) : NavArgs {
    companion object {
        /**
         * JvmStatic lets Java callers use fromBundle without going through Companion.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): AttachmentsFragmentArgs {
            // The class loader is set first so the Bundle can find the app's Parcelable classes
            // when it unparcels them.
            bundle.classLoader = AttachmentsFragmentArgs::class.java.classLoader
            // A missing lesson throws IllegalArgumentException, while a missing downloadItem just
            // becomes null.
            val lesson = bundle.getParcelable<Lesson>("lesson")
                ?: throw IllegalArgumentException("Required argument \"lesson\" is missing and does not have an android:defaultValue")
            return AttachmentsFragmentArgs(lesson, bundle.getParcelable("downloadItem"))
        }
    }
}
