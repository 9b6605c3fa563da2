package lessondetail

import android.view.View
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Posted tasks of the lesson detail screen: 1 hides the reply bar, 2 shows a new top-level comment, 3 lays out the media again. */
class LessonDetailRunnable(
    private val fragment: LessonDetailFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> fragment.binding.commentReply.root.visibility = View.GONE
            2 -> {
                // The new comment is the first one after the lesson, related and header items
                val all = fragment.concatAdapter?.itemCount ?: return
                val comments = fragment.commentsAdapter?.itemCount ?: return
                fragment.binding.recyclerView.scrollToPosition(all - comments)
            }
            else -> fragment.binding.mediaLayout.requestLayout()
        }
    }
}
