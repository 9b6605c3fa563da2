package app.comment.ui

import android.view.View
import com.garreno.persistence.model.PostComment

/** Clicks on a comment row: 0 like the comment, 1 reply to it, 2 reply from one of its replies. */
class CommentClickListener(
    private val holder: CommentViewHolder2,
    private val comment: PostComment,
    private val kind: Int,
) : View.OnClickListener {

    constructor(comment: PostComment, holder: CommentViewHolder2) : this(holder, comment, 0)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                holder.listener?.onLike(comment)
                CommentViewHolder2.bind(holder.binding, comment, true)
            }
            else -> holder.listener?.onReply(comment)
        }
    }
}
