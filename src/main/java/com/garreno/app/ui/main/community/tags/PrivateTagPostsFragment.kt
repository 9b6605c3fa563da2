/*
 * Narrows the shared community feed of BaseCommunityFragment to one tag and sends a tapped post to
 * the live screen or to the post detail.
 */
package com.garreno.app.ui.main.community.tags

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.ui.privatetags.ActionPrivateTagPostsFragmentToLiveFragment
import app.ui.privatetags.ActionPrivateTagPostsFragmentToPostDetailFragmentV2
import app.ui.privatetags.PrivateTagPostsFragmentArgs
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post

/** The posts of a private tag (args.selectedTag), opened from its chip on the community tab. */
class PrivateTagPostsFragment : BaseCommunityFragment() {

    val args: PrivateTagPostsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedTag = args.selectedTag
        binding.createPostButton.visibility = View.VISIBLE
        binding.createPostButton.setOnClickListener { onFeedActionClick(false) }
        // Posts the view model already holds are kept, so returning to the screen does not fetch
        // again.
        if (viewModel.posts.isEmpty()) refreshPosts(false)
    }

    override fun openPost(position: Int, post: Post, flag: Boolean) {
        // Only the type LIVE opens the live screen; every other type opens the detail with -1 as
        // its second argument.
        val directions = if (post.type == "LIVE") ActionPrivateTagPostsFragmentToLiveFragment(post)
            else ActionPrivateTagPostsFragmentToPostDetailFragmentV2(post, -1)
        navigateSafely(getNavController(), directions)
    }
}
