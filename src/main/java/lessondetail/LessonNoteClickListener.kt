/*
 * Handles a tap on the note button of a lesson item. It pauses the lesson's media, sets the
 * outgoing and returning transitions on the fragment, and then navigates with the lesson's note,
 * its id and a from-lesson-detail flag.
 */
package lessondetail

import android.view.View
import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.google.android.material.transition.MaterialSharedAxis

/**
 * The lesson item's note button: opens NotebookFragment on the lesson's note (a new one when it has none).
 * Moved from the R8-merged app/ui/handlers/ClickListener.kt, kind 2.
 */
class LessonNoteClickListener(val target: LessonDetailViewHolder) : View.OnClickListener {
    override fun onClick(clickedView: View?) {
        val listener = target.fragment
        // A view holder with no fragment attached ignores the tap.
        if (listener != null) {
            (listener as LessonDetailFragment).apply {
                pauseMediaPlayer()

                // Axis 1 is the vertical shared axis. The forward motion plays while this screen
                // leaves.
                val enterTransition = MaterialSharedAxis(1, true)
                enterTransition.setDuration(600L)
                exitTransition = enterTransition

                // The backward motion plays when the user comes back to this screen.
                val returnTransition = MaterialSharedAxis(1, false)
                returnTransition.setDuration(600L)
                reenterTransition = returnTransition

                // Navigation options and extras are passed as null.
                navController.navigate(R.id.action_lessonDetailFragment_to_stickyNoteFragment, bundleOf(
                    "Note" to lesson.annotation,
                    "lesson_id" to lesson.id,
                    "from_lesson_detail" to true
                ), null, null)
            }
        }
    }
}
