package lessondetail

import android.view.View
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Posted tasks of the lesson detail screen: 1 hides the reply bar, 3 lays out the media again. */
class LessonDetailRunnable(
    private val fragment: LessonDetailFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.binding.commentReply.root.visibility = View.GONE
            else -> fragment.binding.mediaLayout.requestLayout()
        }
    }
}
