/*
 * Offers the two post types and opens CreatePostFragment with the choice as "type", passing along
 * the feed's tag as "tag_id". CreatePostViewModel reads those same two keys from its saved state.
 */
package com.garreno.app.ui.main.community.create_post.select_post_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.SelectPostTypeFragmentBinding

/** First step of a new post: a text post or a post with a picture, for the tag "tag_id" the feed showed. */
class SelectPostTypeFragment : BaseFragment() {

    val binding: SelectPostTypeFragmentBinding
        get() = viewBinding as SelectPostTypeFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = SelectPostTypeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.appBar.toolbar, getString(R.string.title_create_post))
        binding.textTypeBtn.setOnClickListener { openCreatePost("TEXT") }
        binding.imageTypeBtn.setOnClickListener { openCreatePost("IMAGE") }
    }

    private fun openCreatePost(type: String) {
        getNavController().navigate(
            R.id.action_selectPostTypeFragment_to_createPostFragment,
            bundleOf("type" to type, "tag_id" to requireArguments().getInt("tag_id", -1))
        )
    }
}
