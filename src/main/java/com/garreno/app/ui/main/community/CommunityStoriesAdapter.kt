/*
 * Lists one tag's stories in a horizontal row and starts the stories viewer. Rows diff by story id
 * and compare contents by equality, so a new list with the same ids rebinds only the stories that
 * changed. A tap passes the row's position and the whole current list to openStories, which
 * navigates with both as arguments.
 */
package com.garreno.app.ui.main.community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garreno.app.R
import com.garreno.app.databinding.CommunityStoryItemBinding
import com.garreno.app.ui.stories.model.Stories

/** The stories row of the community tab: the selected tag's stories; a tap watches them in turn from that one. */
class CommunityStoriesAdapter(val fragment: CommunityFragment) :
    ListAdapter<Stories, CommunityStoriesAdapter.StoryViewHolder>(object : DiffUtil.ItemCallback<Stories>() {
        override fun areItemsTheSame(oldItem: Stories, newItem: Stories) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Stories, newItem: Stories) = oldItem == newItem
    }) {

    class StoryViewHolder(val binding: CommunityStoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoryViewHolder(CommunityStoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        val story = getItem(position)
        holder.binding.storyTitle.text = story.title
        Glide.with(holder.binding.storyImage).load(story.image).into(holder.binding.storyImage)
        holder.binding.root.setOnClickListener {
            // bindingAdapterPosition is read at tap time, so it stays correct after items move.
            fragment.openStories(holder.bindingAdapterPosition, currentList)
        }
    }
}

/** Opens StoriesActivity (nav_graph's storiesActivity) on [group] from its story at [index]. */
fun BaseCommunityFragment.openStories(index: Int, group: List<Stories>) {
    // Nothing happens when there is no MainFragment. The list goes into the bundle as an array
    // under "storiesGroup".
    mainFragment?.getNavController()?.navigate(
        R.id.storiesActivity, bundleOf("index" to index, "storiesGroup" to group.toTypedArray())
    )
}
