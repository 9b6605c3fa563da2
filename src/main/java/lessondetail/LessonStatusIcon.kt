package lessondetail

import com.garreno.app.R
import com.garreno.persistence.model.Lesson

/** Icon that tells whether a lesson was seen. */
fun lessonStatusIcon(lesson: Lesson): Int =
    if (lesson.lesson_seen == true) R.drawable.ic_lesson_seen else R.drawable.ic_lesson_not_seen
