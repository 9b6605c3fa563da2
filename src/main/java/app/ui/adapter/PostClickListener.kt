package app.ui.adapter

import android.content.Intent
import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import utils.openUrl

/**
 * Taps on the post at the top of the post detail (MixedContentAdapter type 2): 0 the call-to-action button,
 * 1 the post's menu, 2 like or unlike, 3 the media, 4 share.
 */
class PostClickListener private constructor(
    private val kind: Int,
    private val holder: PostViewHolder,
    private val post: Post,
) : View.OnClickListener {

    constructor(holder: PostViewHolder, post: Post, kind: Int) : this(kind, holder, post)

    constructor(post: Post, holder: PostViewHolder, kind: Int) : this(kind, holder, post)

    override fun onClick(v: View) {
        val fragment = holder.listener as PostDetailFragmentV2? ?: return
        when (kind) {
            0 -> openUrl(post.call_to_action_link.toString(), fragment.requireActivity())
            1 -> fragment.showPostOptions(post)
            2 -> {
                // The count changes at once; the request goes to the server after it
                val liked = post.has_like == true
                post.has_like = !liked
                post.likes_count = ((post.likes_count ?: 0) + if (liked) -1 else 1).coerceAtLeast(0)
                holder.bindLikes(post)
                val id = post.id ?: return
                val repository = fragment.getViewModel().repository
                val request = if (liked) repository.unlike(id) else repository.like(id)
                request.observe(fragment.viewLifecycleOwner) { }
            }
            3 -> fragment.openAction(post)
            4 -> {
                // The share is counted before the chooser opens
                post.id?.let { fragment.getViewModel().repository.shareCount(it).observe(fragment.viewLifecycleOwner) { } }
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "" + post.url_share)
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_using)))
            }
        }
    }
}
