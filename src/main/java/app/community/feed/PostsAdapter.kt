/*
 * Binds community feed posts into PostViewHolder rows: author, text, media, like and comment
 * counts, a call-to-action button and, for polls, a nested list. Each tappable view gets a
 * listener that carries the holder and the post, with a kind number that picks the action. Lists
 * are diffed by post id through DiffCallback kind 11. Changes made through playingPosition or
 * applyLikeDelta show only after the row is bound again.
 */
package app.community.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.click.DiffCallback
import app.media2.formatCount
import app.media2.loadImage
import app.ui.adapter.MixedContentAdapter
import com.garreno.app.R
import com.garreno.app.databinding.PostBinding
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.ShareClickListener
import com.garreno.persistence.model.Post
import feed.PostActionClickListener
import feed.PostClickListener
import feed.PostViewHolder
import poll.PollOwner
import session.CurrentUser

/**
 * The posts of the community feed. [playingPosition] is the position of the post whose video plays in its row;
 * [currentUser] is the session, which decides whose posts get the owner's menu items.
 */
class PostsAdapter(
    val fragment: BaseCommunityFragment,
    val currentUser: CurrentUser,
) : ListAdapter<Post, PostViewHolder>(DiffCallback(11)) {

    /**
     * Null means no row plays. A change takes effect only when the affected rows are bound again.
     */
    var playingPosition: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder =
        PostViewHolder(this, fragment, PostBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = getItem(position)
        val binding = holder.binding ?: return
        binding.userAvatar.loadImage(post.appuser?.image.toString(), placeholder = R.drawable.default_avatar, circleCrop = true)
        binding.userName.text = post.appuser?.name
        binding.timeAgo.text = post.ago
        binding.postDesc.text = post.desc
        binding.postDesc.visibility = if (post.desc.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The full image wins over the thumbnail, so a post with no image but a thumb shows the
        // thumb. When both are null or empty, the media container is hidden.
        val media = post.image ?: post.thumb
        binding.postContainer.visibility = if (media.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.thumbnail.visibility = if (playingPosition == position) View.GONE else View.VISIBLE
        if (!media.isNullOrEmpty()) binding.thumbnail.loadImage(media)

        binding.likeIcon.setImageResource(if (post.has_like == true) R.drawable.icon_liked else R.drawable.icon_unlike)
        binding.likeCount.text = formatCount(post.likes_count ?: 0, true)
        binding.commentsCount.text = formatCount(post.comments_count ?: 0, true)
        binding.callToActionBtn.text = post.call_to_action_title
        binding.callToActionBtn.visibility = if (post.call_to_action_title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.recyclerPoll.visibility = if (post.type == "POLL") View.VISIBLE else View.GONE
        if (post.type == "POLL") {
            // The choices until the user votes (hasVote is the choice), then the results
            val poll = MixedContentAdapter(object : PollOwner {
                override fun onOptionSelected(id: Int) {
                    // A chosen option is posted to the fragment's view model as (post id, option
                    // id); a post without an id sends 0.
                    fragment.viewModel.pollChoice.value = Pair(post.id ?: 0, id)
                }
            }, post.hasVote)
            // A new layout manager and poll adapter are made on each bind, so the nested list
            // keeps no state from a recycled row.
            binding.recyclerPoll.layoutManager = LinearLayoutManager(binding.root.context)
            binding.recyclerPoll.adapter = poll
            poll.submitList(post.poll?.result)
        }

        binding.root.setOnClickListener(PostClickListener(holder, post, 0))
        // Thumbnail taps use kind 5 for VIDEO posts, 1 for IMAGE posts and 3 for any other type.
        binding.thumbnail.setOnClickListener(
            PostClickListener(holder, post, if (post.type == "VIDEO") 5 else if (post.type == "IMAGE") 1 else 3),
        )
        binding.commentsIcon.setOnClickListener(PostClickListener(holder, post, 2))
        binding.commentsCount.setOnClickListener(PostClickListener(holder, post, 2))
        binding.callToActionBtn.setOnClickListener(PostClickListener(holder, post, 7))
        // The like icon and the menu use different PostActionClickListener constructors, told
        // apart by argument order: post first for the like, holder first for the menu.
        binding.likeIcon.setOnClickListener(PostActionClickListener(post, holder, this))
        binding.menuButton.setOnClickListener(PostActionClickListener(holder, post, this))
        binding.shareBtn.setOnClickListener(ShareClickListener(holder, post))
    }

    // Counts a like (+1) or its removal (-1) on the post at once, before the server answers
    fun applyLikeDelta(post: Post, delta: Int): Int {
        // Example: 3 likes and delta -1 give 2. No count and delta -1 give 0, since the count
        // never goes below zero. Any positive delta marks the post as liked.
        val count = ((post.likes_count ?: 0) + delta).coerceAtLeast(0)
        post.likes_count = count
        post.has_like = delta > 0
        return count
    }
}
