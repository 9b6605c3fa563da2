/*
 * Reacts to resource updates for the post detail screen and switches on kind. The branches handle
 * a list of comments, a further page of comments, the result of sending a comment, and a single
 * comment added without a parent. Each branch casts the value to ApiResource and acts on its
 * status, feeding the fragment's comments adapter, post adapter, comment bar and Snackbars. Kind 1
 * keeps a placeholder comment with id -1 at the end of the adapter list while a page loads and
 * takes it out again on error.
 */
package app.comment.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import listcommit.ListCommitRunnable as CallbackRunnable
import com.garreno.app.R
import app.state.Resource
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.google.android.material.snackbar.Snackbar
import app.state.Resource as ApiResource

/**
 * Declared as Observer<Any?> so one class can serve several LiveData types. Each branch casts the
 * value itself, and any value that is not an ApiResource throws ClassCastException.
 */
class PostDetailObserver(private val fragment: PostDetailFragmentV2, private val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                it as ApiResource<*>
                when (it.status) {
                    Resource.Status.LOADING -> {
                        // Loading only sets refreshing to false; nothing else changes until
                        // SUCCESS or ERROR arrives.
                        fragment.getViewModel().refreshing.setValue(false)
                    }
                    Resource.Status.SUCCESS -> {
                        @Suppress("UNCHECKED_CAST")
                        val newComments = it.data as ArrayList<PostComment>? ?: return

                        // An empty list leaves the empty state as it is but is still passed to
                        // showComments.
                        if (newComments.isNotEmpty()) {
                            fragment.hideEmptyState()
                        }
                        fragment.showComments(newComments)
                    }
                    Resource.Status.ERROR -> {
                        // Errors only show a message anchored to loadingLayout; the comment list
                        // is left untouched.
                        val snackbar = Snackbar.make(
                            fragment.getBinding().loadingLayout,
                            fragment.getString(R.string.something_wrong), Snackbar.LENGTH_LONG
                        )

                        snackbar.view.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.getBinding().loadingLayout.context,
                                R.color.green_grey
                            )
                        )
                        snackbar.setTextColor(
                            ContextCompat.getColor(
                                fragment.getBinding().loadingLayout.context,
                                R.color.white
                            )
                        )
                        snackbar.show()
                    }
                }
            }
            1 -> {
                it as ApiResource<*>
                when (it.status) {
                    Resource.Status.LOADING -> {
                        val resource = fragment.commentsAdapter
                        // Copies the adapter's current list, or starts from an empty one when
                        // there is no adapter, so the list already submitted is not changed in
                        // place.
                        val comments = if (resource != null && resource.currentList != null) {
                            resource.currentList.toMutableList()
                        } else {
                            arrayListOf<PostComment>()
                        }.toMutableList()
                        // Placeholder item shown while the next page loads
                        comments.addAll(arrayListOf(PostComment(id = -1)))
                        // With no adapter, the list built above is simply dropped, since
                        // submitList is reached through ?.
                        fragment.commentsAdapter?.submitList(comments)
                        fragment.getViewModel().refreshing.setValue(false)
                    }
                    Resource.Status.SUCCESS -> {
                        @Suppress("UNCHECKED_CAST")
                        val newComments = it.data as ArrayList<PostComment>? ?: return
                        // Unlike kind 0, the empty state is not touched here.
                        fragment.showComments(newComments)
                    }
                    Resource.Status.ERROR -> {
                        val resource = fragment.commentsAdapter
                        val comments = if (resource != null && resource.currentList != null) {
                            resource.currentList.toMutableList()
                        } else {
                            arrayListOf<PostComment>()
                        }.toMutableList()
                        // remove matches by equals and deletes only the first match. The
                        // placeholder is found only if a PostComment built with id -1 equals the
                        // one added on LOADING.
                        comments.remove(PostComment(id = -1))
                        // ListAdapter runs the CallbackRunnable once this list has been committed.
                        fragment.commentsAdapter?.submitList(
                            comments,
                            CallbackRunnable(18)
                        )

                        val snackbar = Snackbar.make(
                            fragment.getBinding().loadingLayout,
                            fragment.getString(R.string.something_wrong), Snackbar.LENGTH_LONG
                        )

                        snackbar.view.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.getBinding().loadingLayout.context,
                                R.color.green_grey
                            )
                        )
                        snackbar.setTextColor(
                            ContextCompat.getColor(
                                fragment.getBinding().loadingLayout.context,
                                R.color.white
                            )
                        )
                        snackbar.show()
                    }
                }
            }
            2 -> {
                it as ApiResource<*>
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        // A null payload ends the callback and leaves the input, count and lists
                        // as they are.
                        val data = it.data as PostComment? ?: return

                        fragment.hideEmptyState()

                        // The parent id is the target's comment_reply_id if set, else its own id.
                        // Replying to comment 25 whose comment_reply_id is 10 gives 10; replying
                        // to comment 7 with no comment_reply_id gives 7; with no reply target it
                        // is null.
                        val replyToComment = fragment.replyComment.value as PostComment?

                        fragment.addComment(
                            data,
                            replyToComment?.comment_reply_id ?: replyToComment?.id
                        )
                        fragment.resetCommentInput()
                        // A null count is taken as 0, so the first comment makes it 1.
                        fragment.post?.let { post ->
                            post.comments_count = (post.comments_count ?: 0) + 1
                        }
                        // The post adapter gets a fresh one-item list holding a copy of the post,
                        // or a single null entry when post is null.
                        fragment.postAdapter?.submitList(
                            arrayOf<Post?>(fragment.post?.copy()).toList()
                        )

                        // After each successful send, the user read through getCastState() is
                        // pushed into currentUser.
                        fragment.currentUser.setValue(fragment.getCastState().getUser())
                    }
                    Resource.Status.LOADING -> {
                        fragment.getBinding().commentBar.sendButton.showProgress()
                    }
                    Resource.Status.ERROR -> {
                        // Progress is hidden on every error, before the status code is checked.
                        fragment.getBinding().commentBar.sendButton.hideProgress()
                        when (it.error?.statusCode) {
                            // Status 406 resets the input with no message; any other code, or a
                            // null error, shows the Snackbar on the comment bar.
                            406 -> fragment.resetCommentInput()
                            else -> {
                                val snackbar = Snackbar.make(
                                    fragment.getBinding().commentBar.root,
                                    fragment.getString(R.string.something_wrong), Snackbar.LENGTH_LONG
                                )

                                snackbar.view.setBackgroundColor(
                                    ContextCompat.getColor(
                                        fragment.getBinding().commentBar.root.context,
                                        R.color.green_grey
                                    )
                                )
                                snackbar.setTextColor(
                                    ContextCompat.getColor(
                                        fragment.getBinding().commentBar.root.context,
                                        R.color.white
                                    )
                                )
                                snackbar.show()
                            }
                        }
                    }
                }
            }
            else -> {
                it as ApiResource<*>
                when (it.status) {
                    Resource.Status.LOADING -> {
                        fragment.getViewModel().refreshing.setValue(false)
                    }
                    Resource.Status.SUCCESS -> {
                        val data = it.data as PostComment? ?: return

                        // Passes null as the parent id, unlike kind 2, which derives one from
                        // replyComment.
                        fragment.addComment(data, null)

                    }
                    Resource.Status.ERROR -> {
                        it.error
                    }
                }
            }
        }
    }
}
