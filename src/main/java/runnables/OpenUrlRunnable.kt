package runnables

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import lessondetail.HtmlLessonNavDirection

/** Opens a page of the lesson in the web view screen (kind 14 of TaskDispatchRunnable). */
class OpenUrlRunnable(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            14 -> {
                val fragment = target as LessonDetailFragment
                val url = payload as String
                // The player stops and the screen slides away before the navigation call.
                fragment.pauseMediaPlayer()
                fragment.setExitSharedAxisTransitions()
                fragment.navigateSafely(fragment.getNavController(), HtmlLessonNavDirection(url))
            }
        }
    }
}
