package app.comment.ui

import android.view.View
import com.garreno.persistence.model.PostComment

/**
 * Clicks on a comment row: 0 like the comment (or unlike it when it is liked: onPin is the list's unlike, see
 * postdetail.CommentActionListener), 1 reply to it, 2 reply from one of its replies.
 */
class CommentClickListener(
    private val holder: CommentViewHolder2,
    private val comment: PostComment,
    private val kind: Int,
) : View.OnClickListener {

    constructor(comment: PostComment, holder: CommentViewHolder2) : this(holder, comment, 0)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val liked = comment.has_like == true
                if (liked) holder.listener?.onPin(comment) else holder.listener?.onLike(comment)
                comment.has_like = !liked
                CommentViewHolder2.bind(holder.binding, comment, !liked)
            }
            1 -> holder.listener?.onReply(comment)
            // A reply from a reply row goes to their comment: replies are one level deep
            else -> holder.listener?.onReply(comment.copy(id = comment.comment_reply_id))
        }
    }
}
