package com.garreno.app.ui.main.community

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.Resource
import app.ui.privatetags.CommunityTagAdapter
import com.garreno.app.ui.main.community.model.SocialCommunityResponse
import feed.CommunityRunnable

/** The community tab: the feed of BaseCommunityFragment with the tag chips that filter it. */
class CommunityFragment : BaseCommunityFragment() {

    var adapter: CommunityTagAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CommunityTagAdapter(this)
        binding.tagsRecycler.visibility = View.VISIBLE
        binding.tagsRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.tagsRecycler.adapter = androidx.recyclerview.widget.ConcatAdapter(communitytags.StoryTagAdapter(this), adapter)
        binding.createPostButton.visibility = View.VISIBLE
        binding.createPostButton.setOnClickListener { onFeedActionClick(true) }
        viewModel.tagsResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 1))
        selectedTag = viewModel.tags.firstOrNull { it.selected == true }
        // Kept tags show at once: an answer with as many tags leaves the chips as they are (CommunityStateObserver)
        adapter?.submitList(viewModel.tags)
        viewModel.refreshTags()

        storiesAdapter = CommunityStoriesAdapter(this)
        binding.storiesRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.storiesRecycler.adapter = storiesAdapter
        viewModel.postsResult.observe(viewLifecycleOwner) { showStories(it) }
        // A story deep link (MainFragment.handleDeepLink) hands the story's id to the tab, which opens it once
        arguments?.getInt("story_id", -1)?.takeIf { it > 0 }?.let {
            arguments?.remove("story_id")
            storyToOpen = it
            viewModel.storyDetailId.value = it
        }
        viewModel.storyDetailResult.observe(viewLifecycleOwner) {
            val story = it.data
            if (it.status == Resource.Status.SUCCESS && story != null && story.id == storyToOpen) {
                storyToOpen = null
                openStories(0, listOf(story))
            }
        }
    }

    var storiesAdapter: CommunityStoriesAdapter? = null
    private var storyToOpen: Int? = null

    // The stories of the selected tag come with its first page of posts
    private fun showStories(resource: Resource<SocialCommunityResponse>) {
        if (resource.status != Resource.Status.SUCCESS) return
        val stories = resource.data?.stories.orEmpty()
        storiesAdapter?.submitList(stories)
        binding.storiesRecycler.visibility = if (stories.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        adapter = null
        storiesAdapter = null
        super.onDestroyView()
    }

    // Selects the tag at [index] and shows its posts
    fun selectTag(index: Int) {
        val tags = viewModel.tags
        if (index !in tags.indices) return
        tags.forEachIndexed { i, tag -> tag.selected = i == index }
        selectedTag = tags[index]
        adapter?.notifyDataSetChanged()
        refreshPosts(viewModel.posts.isNotEmpty())
    }

    fun scrollToTop() {
        binding.recyclerView.post(CommunityRunnable(this, 1))
    }
}
