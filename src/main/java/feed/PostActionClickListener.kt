/*
 * Click handler for a post's like control and menu button. The two public constructors differ only
 * in parameter order, and that order picks the mode. For a like, the handler reads has_like,
 * pushes the post id to the view model's likeId or unlikeId, and asks the adapter for the adjusted
 * count. It then updates the count text and the icon. For the menu, it shows a popup whose items
 * depend on whether the current user wrote the post, and it passes item clicks to
 * PostMenuItemClickListener.
 */
package feed

import android.view.View
import android.widget.PopupMenu
import app.community.feed.PostsAdapter
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post
import app.media2.formatCount
import app.media2.pulseView

// Mode 0 toggles the like of a post, mode 1 opens the post's popup menu
class PostActionClickListener private constructor(val mode: Int, val holder: PostViewHolder, val post: Post, val adapter: PostsAdapter) :
    View.OnClickListener {

    /**
     * Holder-first argument order selects mode 1, the popup menu.
     */
    constructor(holder: PostViewHolder, post: Post, adapter: PostsAdapter) : this(1, holder, post, adapter) {
    }

    /**
     * Post-first argument order selects mode 0, the like toggle.
     */
    constructor(post: Post, holder: PostViewHolder, adapter: PostsAdapter) : this(0, holder, post, adapter) {
    }

    override fun onClick(it: View) {
        when (mode) {
            0 -> {
                // A null has_like counts as not liked, so the tap likes the post.
                val isLiked = (post.has_like ?: false)
                val fragment = holder.fragment
                val binding = holder.binding

                if (isLiked) {
                    fragment?.run {
                        holder.bindingAdapterPosition
                        // Throws ClassCastException if the holder's fragment is not a
                        // BaseCommunityFragment.
                        val communityFragment = this as BaseCommunityFragment
                        // With a null post id the view model is not told, but the count and icon
                        // below still change.
                        post.id?.let { id ->
                            communityFragment.viewModel.unlikeId.setValue(id.toInt())
                        }
                    }

                    // The shown count is whatever applyLikeDelta returns for a change of -1.
                    val newCount = adapter.applyLikeDelta(post, delta = -1)

                    // binding!! throws for holders built without a PostBinding, such as footer or
                    // fallback rows.
                    binding!!.likeCount.text = formatCount(newCount, true)
                    binding.likeIcon.setImageResource(2131230980)
                } else {
                    fragment?.run {
                        holder.bindingAdapterPosition
                        val communityFragment = this as BaseCommunityFragment
                        post.id?.let { id ->
                            communityFragment.viewModel.likeId.setValue(id.toInt())
                        }
                    }

                    val newCount = adapter.applyLikeDelta(post, delta = +1)

                    binding!!.likeCount.text = formatCount(newCount, true)
                    binding.likeIcon.setImageResource(2131230981)
                    // The pulse animation plays only when liking, not when unliking.
                    binding.likeIcon.pulseView(1.1f)
                }
            }


            else -> {

                val popupMenu = PopupMenu(holder.itemView.context, holder.binding!!.menuButton)
                popupMenu.inflate(2131689483)
                val currentUser = adapter.currentUser
                // Item 0 is visible to the post's author or to a moderator. Items 1 to 3 are
                // visible only to users who did not write the post.
                popupMenu.menu.getItem(0).isVisible = post.appuser_id == currentUser.currentUserId() ||
                        currentUser.isModerator()
                popupMenu.menu.getItem(1).isVisible =
                    post.appuser_id != currentUser.currentUserId()
                popupMenu.menu.getItem(2).isVisible =
                    post.appuser_id != currentUser.currentUserId()
                popupMenu.menu.getItem(3).isVisible =
                    post.appuser_id != currentUser.currentUserId()
                // Mode 0 tells PostMenuItemClickListener that its target is this PostViewHolder.
                popupMenu.setOnMenuItemClickListener(
                    PostMenuItemClickListener(
                        holder,
                        post,
                        0
                    )
                )
                popupMenu.show()
            }
        }
        return
    }
}
