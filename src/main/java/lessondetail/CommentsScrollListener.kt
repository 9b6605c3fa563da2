/*
 * Pages a lesson's comments. After each scroll it checks whether the row after the last visible
 * one is within five of the adapter's end. If the view model's loading flag is true, it clears the
 * flag and posts a request for the next page, so further scrolls send nothing until the flag is
 * true again.
 */
package lessondetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.PostCommentsRequest

/** Loads the next page of a lesson's comments as the list nears its end (kind 0 of ScrollListener). */
class CommentsScrollListener(
  val target: Any,
  val kind: Int,
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    when (kind) {
    0 -> {
        val lmanager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItem = lmanager.findLastVisibleItemPosition()
        val target = this.target as LessonDetailFragment
        val itemCount = target.commentsAdapter?.itemCount ?: 0
        val nextPosition = lastVisibleItem + 1

        // Example: with 20 comments and row 14 last visible, nextPosition 15 meets 20 - 5 = 15, so
        // a request goes out.
        if (nextPosition >= itemCount - 5 && target.viewModel.loading.value == true) {
            target.viewModel.loading.value = false

            // The offset is the current item count, sent with the adapter's last comment id. A
            // lesson without an id sends 0.
            target.viewModel.loadMoreRequest.value =
                    PostCommentsRequest(
                            target.lesson.id ?: 0,
                            itemCount,
                            target.commentsAdapter?.lastCommentId()
                    )
        }
    }
    }
  }
}
