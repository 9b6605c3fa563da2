package lessondetail

import androidx.recyclerview.widget.FastScroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.utils.views.LiveCommentsLinearLayoutManager
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.PostCommentsRequest
import utils.dpToPx

/** Scroll listener shared by several screens; [kind] selects how [target] reacts. */
class ScrollListener(
  val target: Any,
  val kind: Int,
) : RecyclerView.OnScrollListener() {

  /**
   * Each kind casts target to a fixed type: 0 LessonDetailFragment, 1 BaseCommunityFragment, 2
   * LiveFragment, 3 PostDetailFragmentV2, 4 FastScroller, and any other kind a function taking the
   * horizontal scroll offset. A mismatched pair throws ClassCastException.
   */
  override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
    when (kind) {
    2 -> {
        val fragment = target as LiveFragment
        // A downward scroll of more than 100 px while flagged near bottom clears the flag and
        // skips the position check for this callback.
        if (dy > 100 && fragment.isNearBottom) {
            fragment.isNearBottom = false
            return
        }
        val layoutManager = fragment.binding.commentList.layoutManager as LiveCommentsLinearLayoutManager
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val itemCount = fragment.commentAdapter?.itemCount ?: 0
        val threshold = if (itemCount > 0) 5 else 0
        // With 30 items the flag is set once the last visible position exceeds 25. An empty list
        // never sets it.
        if (itemCount > 0 && lastVisiblePosition > itemCount - threshold) {
            fragment.isNearBottom = true
        }
    }
  4 -> {
        // Recomputes the fast scroller's thumb positions and sizes
        val target = this.target as FastScroller
        val xOffset = recyclerView.computeHorizontalScrollOffset()
        val yOffset = recyclerView.computeVerticalScrollOffset()
        val vRange = target.u.computeVerticalScrollRange()
        val vExtent = target.t
        val c = target.c
        target.v = vRange - vExtent > 0 && vExtent >= c
        val hRange = target.u.computeHorizontalScrollRange()
        val hExtent = target.s
        target.w = hRange - hExtent > 0 && hExtent >= c
        val canVScroll = target.v
        val canHScroll = target.w
        if (!canVScroll && !canHScroll) {
            if (target.x != 0) {
                target.i(0)
            }
        } else {
            if (canVScroll) {
                // E.g. vExtent 1000, yOffset 500, vRange 4000 gives a position of 1000 * (500 +
                // 500) / 4000 = 250 and a size of min(1000, 1000 * 1000 / 4000) = 250.
                val thumbY = (vExtent * (yOffset + vExtent / 2f)) / vRange
                target.n = thumbY.toInt()
                target.m = minOf(vExtent, (vExtent * vExtent) / vRange)
            }
            if (canHScroll) {
                val thumbX = (hExtent * (xOffset + hExtent / 2f)) / hRange
                target.q = thumbX.toInt()
                target.p = minOf(hExtent, (hExtent * hExtent) / hRange)
            }
            val state = target.x
            if (state == 0 || state == 1) {
                target.i(1)
            }
        }
    }
    0 -> {
        val lmanager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItem = lmanager.findLastVisibleItemPosition()
        val target = this.target as LessonDetailFragment
        val itemCount = target.commentsAdapter?.itemCount ?: 0
        val nextPosition = lastVisibleItem + 1

        // Fires when the item after the last visible one is within 5 of the end: with 40 items,
        // last visible 34 gives 35 >= 35. An empty adapter also passes, since 0 >= -5.
        if (nextPosition >= itemCount - 5 && target.viewModel.loading.d() == true) {
            target.viewModel.loading.l(false)

            target.viewModel.loadMoreRequest.l(
                    PostCommentsRequest(
                            target.lesson.id ?: 0,
                            itemCount,
                            target.commentsAdapter?.lastCommentId
                    )
            )
        }
    }
    1 -> {
        val mLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisible = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = mLayoutManager.findLastVisibleItemPosition()
        val t = this.target as BaseCommunityFragment
        val itemCount = t.binding.itemCount()


        // With 20 items, last visible 16 gives 17 >= 17. hasMorePages is checked only after this
        // passes.
        val shouldLoadMore = lastVisible + 1 >= itemCount - 3 && t.canLoadMore
        if (shouldLoadMore) {
            if (t.hasMorePages) {
                val totalItemCount = itemCount
                t.communityViewModel.loadMoreRequest.l(CommunityRequest(totalItemCount, t.selectedTag?.id))
            }
        }

        // The selection is reapplied only when the selected index lies outside
        // firstVisible..lastVisible.
        val selection = t.binding.selectedIndex as Int?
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
        // Holds once the second-to-last item is visible, and always when the adapter is absent or
        // empty.
        if (curr >= itemCount - 1) {
            val vm = t.commentViewModel
            if (vm.loading.d() == true) {
                vm.loading.l(false)

                val mixPost = t.post
                val postId = mixPost?.id ?: 0

                vm.commentsRequest.l(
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
    // newState 0 is SCROLL_STATE_IDLE. The list counts as near bottom when less than 150 dp of
    // content lies below the viewport.
    2 -> if (newState == 0) (target as LiveFragment).isNearBottom = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollOffset() < recyclerView.height + dpToPx(150)
    }
  }
}
