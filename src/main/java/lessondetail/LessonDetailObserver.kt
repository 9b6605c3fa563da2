package lessondetail

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PostComment
import com.google.android.material.snackbar.Snackbar

/** Observers of the lesson detail screen's requests; [kind] selects the request. */
class LessonDetailObserver(
    private val fragment: LessonDetailFragment,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val resource = value as Resource<*>
        when (kind) {
            // 0 a new comment, 1 a reply: it goes into the list and the input is cleared
            0, 1 -> when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val comment = resource.data as PostComment? ?: return
                    fragment.addReplyToComment(comment, comment.comment_reply_id)
                    fragment.attachHeaderAdapter()
                    fragment.resetCommentState()
                }
                Resource.Status.ERROR -> showError()
                Resource.Status.LOADING -> {}
            }
            // 2 the next lesson: the screen hands it over to be opened
            2 -> if (resource.status == Resource.Status.SUCCESS) {
                val lesson = resource.data as Lesson? ?: return
                fragment.setFragmentResult("request_key_open_lesson", bundleOf("Lesson" to lesson))
                fragment.getNavController().navigateUp()
            }
            // 3 the comment a notification points at goes to the top of the list
            3 -> if (resource.status == Resource.Status.SUCCESS) {
                val comment = resource.data as PostComment? ?: return
                fragment.addReplyToComment(comment, null)
                fragment.attachHeaderAdapter()
            }
            // 4 a deleted comment leaves the list
            4 -> when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val comment = fragment.viewModel.deleteCommentRequest.value as PostComment? ?: return
                    fragment.removeCommentFromList(comment)
                }
                Resource.Status.ERROR -> showError()
                Resource.Status.LOADING -> {}
            }
            // 5 a reported user: the list is loaded again without that user's comments
            5 -> if (resource.status == Resource.Status.SUCCESS) {
                fragment.commentsAdapter?.submitList(arrayListOf())
                fragment.loadComments()
            }
            // 7 an edited comment or reply takes its place in the list and the input is cleared
            7 -> when (resource.status) {
                Resource.Status.SUCCESS -> {
                    val edited = resource.data as PostComment? ?: return
                    val current = fragment.commentsAdapter?.currentList ?: return
                    val updated = current.map { comment ->
                        if (comment.id == edited.id) edited
                        else comment.copy(reply = comment.reply?.mapTo(ArrayList()) { if (it.id == edited.id) edited else it })
                    }
                    fragment.commentsAdapter?.submitList(updated)
                    fragment.resetCommentState()
                }
                Resource.Status.ERROR -> showError()
                Resource.Status.LOADING -> {}
            }
            // 6 a page of comments; once shown, a page with items means more may follow (appendCommentsPage)
            else -> when (resource.status) {
                Resource.Status.SUCCESS -> {
                    @Suppress("UNCHECKED_CAST")
                    val comments = resource.data as ArrayList<PostComment>? ?: return
                    fragment.appendCommentsPage(comments)
                }
                Resource.Status.LOADING -> {
                    val current = fragment.commentsAdapter?.currentList ?: return
                    if (current.isNotEmpty()) {
                        // Placeholder item shown while the next page loads
                        fragment.commentsAdapter?.submitList(ArrayList(current) + PostComment(id = -1))
                    }
                }
                Resource.Status.ERROR -> {
                    val current = fragment.commentsAdapter?.currentList ?: return
                    fragment.commentsAdapter?.submitList(ArrayList(current) - PostComment(id = -1))
                    showError()
                }
            }
        }
    }

    private fun showError() {
        val view = fragment.binding.recyclerView
        Snackbar.make(view, fragment.getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show()
    }
}
