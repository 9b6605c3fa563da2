package replies

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Runs once a comment list took a new comment; 15: the lesson detail list shows a new top-level comment. */
class ReplyCommitCallback(
    private val kind: Int,
    private val parentId: Int?,
    private val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                val fragment = target as LessonDetailFragment
                if (parentId == null) {
                    // The new comment is the first one after the lesson, related and header items
                    val all = fragment.concatAdapter?.itemCount ?: return
                    val comments = fragment.commentsAdapter?.itemCount ?: return
                    fragment.binding.recyclerView.scrollToPosition(all - comments)
                }
            }
        }
    }
}
