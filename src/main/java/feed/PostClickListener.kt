/*
 * Click handler for the parts of a post row; the mode passed to either constructor picks the
 * behaviour. Most modes open the post at the holder's current adapter position or hand the post to
 * BaseCommunityFragment.handlePostAction. Mode 5 plays the post's video inside the row's own
 * container, and the remaining modes act as a call-to-action button. Every branch does nothing
 * when the holder has no fragment.
 */
package feed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.persistence.model.Post
import utils.openUrl

class PostClickListener private constructor(val mode: Int, val holder: PostViewHolder, val post: Post) : View.OnClickListener {

    /**
     * Both constructors take the mode explicitly and differ only in argument order.
     */
    constructor(holder: PostViewHolder, post: Post, mode2: Int) : this(mode2, holder, post) {
    }

    constructor(post: Post, holder: PostViewHolder, mode: Int) : this(mode, holder, post) {
    }

    override fun onClick(it: View) {
        val fragment = holder.fragment
        when (mode) {
            0 -> {
                if (fragment != null) {

                    // Only this branch passes false as the third openPost argument; the others
                    // leave it out.
                    fragment.openPost(holder.bindingAdapterPosition, post, false)
                }
            }
            1 -> {
                // The comparison is case-sensitive. A missing action or type yields false, so such
                // posts go to handlePostAction.
                if (post.action?.type.equals("IMAGE", ignoreCase = false)) {
                    if (fragment != null) {

                        fragment.openPost(holder.bindingAdapterPosition, post)
                    }
                } else {
                    if (fragment != null) {
                        holder.bindingAdapterPosition
                        (fragment as BaseCommunityFragment).handlePostAction(post)
                    }
                }
            }
            2, 3 ->{
                    if (fragment != null) {
                        fragment.openPost(holder.bindingAdapterPosition, post)
                    }
            }
            4 -> {

                    if (fragment != null) {
                        holder.bindingAdapterPosition
                        (fragment as BaseCommunityFragment).handlePostAction(post)
                    }
            }
            5 -> {
                // A null action or null can_access counts as no access. The post goes to
                // handlePostAction, and no video starts.
                if (!(post.action?.can_access ?: false)) {
                    if (fragment != null) {
                        holder.bindingAdapterPosition
                        (fragment as BaseCommunityFragment).handlePostAction(post)
                        return
                    }
                    return
                }

                    // If another row is recorded as playing, that row's video is stopped first.
                    holder.adapter.playingPosition?.let { owner ->
                        if (fragment != null) {
                            (fragment as BaseCommunityFragment).stopVideo(owner)
                        }
                    }

                // Plays the video in this item's container unless the main fragment takes over playback
                fragment?.let {
                    val holder = holder
                    val post1 = post
                    val containerId = holder.container.id
                    val position = holder.bindingAdapterPosition
                    (it as BaseCommunityFragment).run {
                        val fragmentManager: FragmentManager = this.childFragmentManager
                        // Any player already under the shared tag is removed, so the new player
                        // does not sit beside the old one.
                        val existingPlayer = fragmentManager.findFragmentByTag("video_player_fragment_community")
                        if (existingPlayer != null) {

                            val beginTransaction = fragmentManager.beginTransaction()
                            beginTransaction.remove(existingPlayer)
                            beginTransaction.commit()
                        }

                        // When the main fragment takes the post for cast playback, the block
                        // yields false and the row is left unchanged. A null mainFragment or a
                        // null result counts as not handled.
                        if ((this.mainFragment)?.handleCastPlayer(null, post1)
                            ?: false
                        ) {
                            return@run false
                        }

                        // The first play creates the player with the url under "url_param", where
                        // a null url is stored as null. Later plays reuse the same instance and
                        // replace its arguments.
                        if (this.videoPlayerFragment == null) {
                            val url = post1.action?.url

                            val newPlayer = WebVideoPlayerFragment()
                            val args = Bundle()
                            args.putString("url_param", url)
                            newPlayer.arguments = args
                            this.videoPlayerFragment = newPlayer
                        } else {
                            // Here toString turns a null url into the text "null" rather than
                            // null.
                            val url = post1.action?.url.toString()

                            this.videoPlayerFragment?.arguments = this.videoPlayerFragment?.let { player ->
                                val args = Bundle()
                                args.putString("url_param", url)
                                args
                            }
                        }

                        val fragmentManager2 = this.childFragmentManager

                        val beginTransaction2 = fragmentManager2.beginTransaction()
                        var playerFragment = this.videoPlayerFragment
                        // If the property reads back null, a player with a null url is used
                        // instead.
                        if (playerFragment == null) {
                            val url = null

                            val newPlayer = WebVideoPlayerFragment()
                            val args = Bundle()
                            args.putString("url_param", url)
                            newPlayer.arguments = args
                            playerFragment = newPlayer
                        }
                        // Places the player in this holder's generated container, under the tag
                        // looked up above.
                        beginTransaction2.replace(containerId, playerFragment, "video_player_fragment_community")
                        beginTransaction2.commit()
                        return@run true
                    }
                }?.let { success ->
                    if (success) {
                        // Reached only when the block returned true. It records this row as the
                        // playing one and hides its thumbnail so the player shows.
                        holder.adapter.playingPosition = holder.bindingAdapterPosition
                        holder.binding?.thumbnail?.visibility = View.GONE
                    }
                }
            }
            6 -> {
                if (fragment != null) {
                    fragment.openPost(holder.bindingAdapterPosition, post)
                }
            }
            else -> {

                // Clicks on a view that is not visible are ignored.
                if (it.visibility == View.VISIBLE) {
                    // As in mode 5, missing access sends the post to handlePostAction.
                    if (!(post.action?.can_access ?: false)) {

                        if (fragment != null) {
                            holder.bindingAdapterPosition
                            (fragment as BaseCommunityFragment).handlePostAction(post)
                        }
                    } else {
                        if (fragment != null) {
                            val post2 = post
                            val holder2 = holder.bindingAdapterPosition
                            val fragment2 = fragment as BaseCommunityFragment
                            val link = post2.call_to_action_link
                            // A null or empty link opens the post. Otherwise the link opens
                            // through openUrl in the fragment's activity.
                            if (link.isNullOrEmpty()) {
                                fragment2.openPost(holder2, post2)
                            } else {
                                openUrl(post2.call_to_action_link.toString(), fragment2.requireActivity())
                            }
                        }
                        return
                    }
                }
            }
        }
    }

}
