package replies

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import lessondetail.LessonDetailRunnable

/** Runs once a comment list took a new comment; 15 (moved from TaskDispatchRunnable kind 15): the lesson detail list shows a new top-level comment. */
class ReplyCommitCallback(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                val fragment = payload as LessonDetailFragment
                // The lesson task is posted only when the target is null.
                if ((target as Int?) == null) {
                    fragment.binding.root.post(LessonDetailRunnable(fragment, 2))
                }
            }
        }
    }
}
