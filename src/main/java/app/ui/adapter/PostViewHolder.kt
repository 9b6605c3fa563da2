package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.comment.ui.CommentMarker
import app.media2.formatCount
import com.garreno.app.R
import com.garreno.app.databinding.ItemPostBinding
import com.garreno.persistence.model.Post

/** The post at the top of the post detail (MixedContentAdapter type 2); [listener] is the post-detail screen. */
class PostViewHolder(
    val adapter: MixedContentAdapter,
    val listener: CommentMarker?,
    val binding: ItemPostBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /** Shows whether the user likes [post] and how many likes it has. */
    fun bindLikes(post: Post) {
        binding.likeIcon.setImageResource(if (post.has_like == true) R.drawable.ic_like_on else R.drawable.ic_like_off)
        binding.likeCount.text = formatCount(post.likes_count ?: 0, true)
    }
}
