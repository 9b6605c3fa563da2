package lesson

import android.view.View
import com.garreno.persistence.model.Lesson

/** Taps on a favourite lesson row: (holder, lesson) opens the lesson, (lesson, holder) takes it out of the favourites. */
class LessonClickListener private constructor(
    private val holder: LessonViewHolder,
    private val lesson: Lesson,
    private val kind: Int,
) : View.OnClickListener {

    constructor(holder: LessonViewHolder, lesson: Lesson) : this(holder, lesson, 0)

    constructor(lesson: Lesson, holder: LessonViewHolder) : this(holder, lesson, 1)

    override fun onClick(v: View) {
        when (kind) {
            0 -> holder.fragment.openLesson(lesson)
            1 -> holder.fragment.removeFavorite(lesson)
        }
    }
}
