package listupdate

import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/** Runs once a new comment is in the list, one branch per kind that the screens pass. */
class CommentsUpdateRunnable(
    private val kind: Int,
    private val parentId: Int?,
    private val target: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            // Post detail: scrolls to the new comment, or to the comment it answers
            10 -> {
                val fragment = target as PostDetailFragmentV2
                val comments = fragment.commentsAdapter?.currentList ?: return
                val recyclerView = fragment.requireBinding().recyclerView
                val index = if (parentId == null) 0 else comments.indexOfFirst { it.id == parentId }
                val itemCount = recyclerView.adapter?.itemCount ?: return
                if (index >= 0) {
                    recyclerView.smoothScrollToPosition(itemCount - comments.size + index)
                }
            }
        }
    }
}
