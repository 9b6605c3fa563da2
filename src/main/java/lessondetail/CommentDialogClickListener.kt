package lessondetail

import android.content.DialogInterface
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.ReportedComments

/** Confirm buttons of the comment dialogs: 0 delete the comment, 1 report it, 2 block its author. */
class CommentDialogClickListener(
    private val fragment: LessonDetailFragment,
    private val item: PostComment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> fragment.viewModel.deleteCommentRequest.value = item
            1 -> {
                // A reported comment is hidden from now on
                val reported = fragment.getPurchaseTracker().read(ReportedComments::class.java, "reported_comments")
                val ids = reported?.ids ?: ArrayList()
                val id = item.id ?: return
                if (!ids.contains(id)) {
                    ids.add(id)
                    fragment.getPurchaseTracker().save(ReportedComments(ids), "reported_comments")
                }
                fragment.removeCommentFromList(item)
            }
            else -> {
                // The comments of a blocked user are hidden from now on
                val reported = fragment.getPurchaseTracker().read(ReportedComments::class.java, "reported_users")
                val ids = reported?.ids ?: ArrayList()
                val userId = item.appuser?.id ?: return
                if (!ids.contains(userId)) {
                    ids.add(userId)
                    fragment.getPurchaseTracker().save(ReportedComments(ids), "reported_users")
                }
                // A null list empties the adapter at once (an empty one is diffed in the background, and the
                // reloaded page would otherwise be added to the old list)
                fragment.commentsAdapter?.submitList(null)
                fragment.loadComments()
            }
        }
    }
}
