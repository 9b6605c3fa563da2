/*
 * Reacts to RecyclerView scrolling on several screens, choosing the behaviour from kind and
 * casting target to match. Kinds 1 and 3 request more items when the list nears its end. Kind 2
 * tracks, through LiveFragment.isNearBottom, whether a live comment list sits near its bottom.
 * Every other kind passes the horizontal scroll offset to a function. Only kind 2 also reacts when
 * scrolling settles.
 */
package lessondetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.utils.views.LiveCommentsLinearLayoutManager
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.PostCommentsRequest
import app.media2.dpToPx

/** Scroll listener shared by several screens; [kind] selects how [target] reacts. */
class ScrollListener(
  val target: Any,
  val kind: Int,
) : RecyclerView.OnScrollListener() {

  /**
   * Each kind casts target to a fixed type (0, LessonDetailFragment, is CommentsScrollListener): 1 BaseCommunityFragment, 2
   * LiveFragment, 3 PostDetailFragmentV2 (4, the FastScroller's own listener, is the
   * library's), and any other kind a function taking the
   * horizontal scroll offset. A mismatched pair throws ClassCastException.
   */
  override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
    when (kind) {
    2 -> {
        val fragment = target as LiveFragment
        // A fast downward scroll (dy over 100) while the list is flagged near the bottom clears
        // the flag and skips the check below for this event.
        if (dy > 100 && fragment.isNearBottom) {
            fragment.isNearBottom = false
            return
        }
        val layoutManager = fragment.binding.commentList.layoutManager as LiveCommentsLinearLayoutManager
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val itemCount = fragment.commentAdapter?.itemCount ?: 0
        val threshold = if (itemCount > 0) 5 else 0
        // Example: 20 items give a threshold of 5, so a last visible position of 16 (above 15)
        // marks the list near the bottom. An empty adapter never sets the flag.
        if (itemCount > 0 && lastVisiblePosition > itemCount - threshold) {
            fragment.isNearBottom = true
        }
    }
    1 -> {
        val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = mLayoutManager.findLastVisibleItemPosition()
        val t = this.target as BaseCommunityFragment
        val itemCount = t.postsAdapter?.itemCount ?: 0


        // Example: with 20 posts, last visible position 16 gives 17 >= 17, so the next page is
        // requested from offset 20. The request is filtered by the selected tag's id when a tag is
        // selected.
        val shouldLoadMore = lastVisible + 1 >= itemCount - 3 && t.canLoadMore
        if (shouldLoadMore) {
            if (t.hasMorePages) {
                val totalItemCount = itemCount
                t.communityViewModel.loadMoreRequest.setValue(CommunityRequest(totalItemCount, t.selectedTag?.id))
            }
        }

        val selection = t.postsAdapter?.playingPosition
        // A playing item that has scrolled fully out of the visible range is handed to
        // selectPosition.
        val shouldSelect = selection != null && (selection < firstVisible || selection > lastVisible)
        if (shouldSelect) {
            t.selectPosition(selection)
        }
    }
    3 -> {
        val t = this.target as PostDetailFragmentV2
        val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val itemCount = t.commentsAdapter?.itemCount ?: 0
        val curr = lastVisiblePosition + 1
        // Example: 10 comments and last visible position 8 give 9 >= 9, which triggers the load.
        if (curr >= itemCount - 1) {
            val vm = t.commentViewModel
            // loading being true gates the request. Setting it false first means later scroll
            // events add no requests until loading is set true again.
            if (vm.loading.getValue() == true) {
                vm.loading.setValue(false)

                val mixPost = t.post
                // Without a post, the request uses id 0.
                val postId = mixPost?.id ?: 0

                vm.commentsRequest.setValue(
                        PostCommentsRequest(
                                postId,
                                itemCount,
                                t.commentsAdapter?.lastCommentId
                        )
                )
            }
        }
    }
      else -> (target as (Int) -> Unit).invoke(recyclerView.computeHorizontalScrollOffset())
    }
  }

  override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
    when (kind) {
    // newState 0 is RecyclerView.SCROLL_STATE_IDLE. Once scrolling settles, the list counts as
    // near the bottom when the scroll range left below the viewport is smaller than the view
    // height plus 150 passed through dpToPx.
    2 -> if (newState == 0) (target as LiveFragment).isNearBottom = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollOffset() < recyclerView.height + 150.dpToPx()
    }
  }
}
