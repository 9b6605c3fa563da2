/*
 * Lets a list hand a tapped lesson to its owner.
 */
package homescreen

import com.garreno.persistence.model.Lesson

interface LessonClickListener {
    fun onLessonClick(lesson: Lesson)
}
