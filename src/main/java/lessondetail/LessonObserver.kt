package lessondetail

import androidx.lifecycle.Observer

/** Keeps the lesson's favourite requests running while the screen lives; their results need no handling. */
class LessonObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {}
}
