package shared

import app.state.Resource
import app.ui.adapter.MixedContentAdapter
import app.ui.adapter.PostViewHolder
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import poll.PollOwner

/**
 * Votes on the poll of [post] (the post at the top of the post detail, held by [holder] in [adapter]): the post shows
 * its loader while the vote goes to the server, then shows (and keeps as the screen's post) the post the server sends
 * back, with the results.
 * [flag] is passed false by MixedContentAdapter; nothing reads it.
 */
class PollVoteHandler(
    private val post: Post,
    private val flag: Boolean,
    private val holder: PostViewHolder,
    private val adapter: MixedContentAdapter,
) : PollOwner {

    override fun onOptionSelected(id: Int) {
        val fragment = holder.listener as PostDetailFragmentV2? ?: return
        adapter.selectedId = post.id
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
        fragment.getViewModel().repository.selectPollChoice(Pair(post.id, id))
            .observe(fragment.viewLifecycleOwner) { resource ->
                if (resource.status == Resource.Status.LOADING) return@observe
                adapter.selectedId = null
                val voted = resource.data
                if (voted != null) {
                    fragment.post = voted
                    adapter.submitList(listOf<Any>(voted))
                } else {
                    adapter.notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
    }
}
