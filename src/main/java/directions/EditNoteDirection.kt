package directions

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.Note

/** NotebookFragment to the note editor, for an existing note (read there by navargs.EditNotebookFragmentArgs). */
data class EditNoteDirection(val note: Note?, val fromLessonDetail: Boolean, val lessonId: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.action_notebookFragment_to_editNotebookFragment

    override val arguments: Bundle
        get() = bundleOf("note" to note, "fromLessonDetail" to fromLessonDetail, "lessonId" to lessonId)
}
