package com.garreno.app.ui.main.community

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.privatetags.CommunityTagAdapter
import feed.CommunityRunnable

/** The community tab: the feed of BaseCommunityFragment with the tag chips that filter it. */
class CommunityFragment : BaseCommunityFragment() {

    var adapter: CommunityTagAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = CommunityTagAdapter(this)
        binding.tagsRecycler.visibility = View.VISIBLE
        binding.tagsRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.tagsRecycler.adapter = adapter
        viewModel.tagsResult.observe(viewLifecycleOwner, CommunityStateObserver(this, 1))
        selectedTag = viewModel.tags.firstOrNull { it.selected == true }
        viewModel.refreshTags()
    }

    override fun onDestroyView() {
        adapter = null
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
