package app.comment.ui

import android.view.View
import android.widget.PopupMenu
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.CommentsListAdapter
import com.garreno.persistence.model.PostComment

/**
 * The options menu of a comment (kind 0) or of a reply (kind 1): editing and deleting are offered on the user's own
 * comments, reports and blocking on other users' comments only.
 */
class CommentOptionsListener(
    private val holder: CommentViewHolder2,
    private val comment: PostComment,
    private val adapter: CommentsListAdapter,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val popup = PopupMenu(v.context, v)
        popup.inflate(R.menu.comment_menu)
        val own = comment.appuser?.id != null && comment.appuser?.id == adapter.sessionManager.currentUserId()
        popup.menu.findItem(R.id.edit_comment).isVisible = own
        popup.menu.findItem(R.id.report_comment).isVisible = own
        popup.menu.findItem(R.id.report_user).isVisible = !own
        popup.menu.findItem(R.id.block_user).isVisible = !own
        val menuListener = CommentMenuClickListener(holder, comment, kind)
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.edit_comment) {
                holder.listener?.onEdit(comment)
                true
            } else {
                menuListener.onMenuItemClick(item)
            }
        }
        popup.show()
    }
}
