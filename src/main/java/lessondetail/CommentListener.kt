package lessondetail

import android.view.View
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Focus of the comment fields; 0: the lesson detail screen opens its reply bar to type the comment in. */
class CommentListener(
    private val fragment: LessonDetailFragment,
    private val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> if (hasFocus) fragment.commentInputState.value = true
        }
    }
}
