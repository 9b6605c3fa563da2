package app.comment.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextBinding
import com.garreno.app.R
import com.garreno.app.databinding.CommentItemBinding
import com.garreno.app.ui.main.community.post_detail_v2.CommentsListAdapter
import com.garreno.app.ui.main.community.post_detail_v2.bindCommentLambda
import com.garreno.persistence.model.PostComment

/** A comment row of the post detail screen, with its replies. */
class CommentViewHolder2(
    val adapter: CommentsListAdapter,
    @JvmField val listener: CommentActionListener?,
    val binding: CommentItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val actionListener: CommentActionListener?
        get() = listener

    fun bind(comment: PostComment) {
        adapter.bindCommentLambda(this, comment)
    }

    companion object {
        // The like icon of a comment row: liked just now or, as the server says, before
        fun bind(binding: CommentItemBinding, comment: PostComment, liked: Boolean) {
            binding.likeBtn.setImageResource(if (liked || comment.has_like == true) R.drawable.icon_liked else R.drawable.icon_unlike)
        }

        // The like icon of a reply row
        fun bindReply(binding: ImageTextBinding, reply: PostComment, liked: Boolean) {
            binding.divider.setImageResource(if (liked || reply.has_like == true) R.drawable.icon_liked else R.drawable.icon_unlike)
        }
    }
}
