/*
 * Reads three optional values. A missing "note" gives null, a missing "fromLessonDetail" gives
 * false, and a missing "lessonId" gives -1.
 */
package navargs

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.garreno.persistence.model.Note

/** EditNotebookFragment's arguments, as directions.NewNoteDirection and EditNoteDirection put them. */
data class EditNotebookFragmentArgs(val note: Note?, val fromLessonDetail: Boolean, val lessonId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditNotebookFragmentArgs {
            // Note's class loader is set so the parcelable can be unmarshalled.
            bundle.classLoader = Note::class.java.classLoader
            // BundleCompat gives a typed read that works across API levels.
            return EditNotebookFragmentArgs(
                BundleCompat.getParcelable(bundle, "note", Note::class.java),
                bundle.getBoolean("fromLessonDetail"),
                bundle.getInt("lessonId", -1),
            )
        }
    }
}
