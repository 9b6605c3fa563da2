package lessondetail

import android.view.View
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/**
 * Clicks of the lesson detail screen: 0 the reply bar's back button, 1 the next-lesson banner's
 * action, 2 the reply bar, 3 its send button.
 */
class LessonDetailClickListener(
    private val fragment: LessonDetailFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.resetCommentState()
            // The banner's action stops the countdown to the next lesson
            1 -> fragment.hideMediaLayout()
            2 -> fragment.resetCommentState()
            // The text goes out as a reply to the chosen comment, or as a new comment
            else -> {
                val text = fragment.binding.commentReply.replyInput.editText().text.toString()
                fragment.getPreferences().getUser()?.let { user ->
                    fragment.viewModel.handleReplyPost(text, user, fragment.replyState.value?.id)
                }
            }
        }
    }
}
