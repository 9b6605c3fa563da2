package postdetail

import android.content.DialogInterface
import app.comment.ui.CommentReportDialogListener
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.PostComment

/** Confirm buttons of the post detail's comment dialogs: 0 report the comment (hidden from now on), 1 delete it. */
class CommentDialogClickListener(
    private val fragment: PostDetailFragmentV2,
    private val item: PostComment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> CommentReportDialogListener(fragment, item, 0).onClick(dialog, which)
            else -> fragment.getViewModel().deleteCommentRequest.value = item
        }
    }
}
