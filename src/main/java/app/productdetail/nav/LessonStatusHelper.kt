package app.productdetail.nav

import com.garreno.app.R
import com.garreno.persistence.model.Lesson

/** Marks of a lesson row in the product detail ([LessonAdapter]). */
object LessonStatusHelper {

    /** The status mark shows once the lesson was seen, or while it waits to be released. */
    fun isStatusVisible(lesson: Lesson): Boolean = lesson.lesson_seen == true || lesson.isWaiting

    /** Icon over the lesson's thumbnail: what opening it does, or a lock while it waits to be released. */
    fun statusIconRes(lesson: Lesson, waiting: Boolean): Int =
        when {
            waiting -> R.drawable.ic_lock
            lesson.type == "SOUND" -> R.drawable.ic_audio_play
            lesson.type == "VIDEO" -> android.R.drawable.ic_media_play
            else -> android.R.drawable.ic_menu_view
        }
}
