/*
 * Handles the result of a comment update. Loading shows a spinner in the comment input, and an
 * error marks the input and can show a snackbar. Success patches the edited comment into the
 * adapter's list: the fragment's replyTarget is copied with only its text taken from the returned
 * comment. A top-level comment is replaced by id, while a reply is replaced inside its parent's
 * reply list, which is found through comment_reply_id. The new list is then submitted and the
 * comment count refreshed.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import callbacks.IndexedRunnable
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.persistence.model.PostComment
import com.google.android.material.snackbar.Snackbar
import app.state.Resource as ResourceState
import styling.SnackbarStyler

internal class CommentResourceObserver(private val fragment: PostDetailFragmentV2) : (ResourceState<*>) -> Unit {
    override fun invoke(resource: ResourceState<*>) {
        with(fragment) {
            when (resource.status) {
                Status.SUCCESS -> {
                    val comment = resource.data as PostComment? ?: return@with
                    val modifiedReply =
                        replyTarget.value?.copy(comment = comment.comment)
                            ?: return@with
                    // Changes go into a copy, so the adapter's current list is not changed before
                    // submitList.
                    val currentList = ArrayList(commentAdapter?.currentList ?: emptyList())
                    if (modifiedReply.comment_reply_id == null) {
                        for (i in currentList.indices) {
                            if (currentList[i].id == modifiedReply.id) {
                                currentList[i] = modifiedReply
                            }
                        }
                    } else {
                        for (i in currentList.indices) {
                            val original = currentList[i] ?: continue
                            if (original.id == modifiedReply.comment_reply_id) {
                                // The reply list and its parent are both copied, so the original
                                // comment objects stay unchanged, and the inner loop stops at the
                                // first matching reply.
                                val updatedReplies = ArrayList(original.reply ?: ArrayList())
                                for (j in updatedReplies.indices) {
                                    if (updatedReplies[j].id == modifiedReply.id) {
                                        updatedReplies[j] = modifiedReply
                                        val updatedComment = original.copy(reply = updatedReplies)
                                        currentList[i] = updatedComment
                                        break
                                    }
                                }
                            }
                        }
                    }
                    commentAdapter?.submitList(currentList, IndexedRunnable(18))
                    refreshCommentCount()
                }

                Status.ERROR -> {
                    binding().commentBar.commentInput.showError()
                    // The snackbar appears only when the resource carries a message, yet its text
                    // is always the generic unknown-error string, not that message.
                    resource.message ?: return@with
                    val root = binding().commentBar.root
                    val error = getString(R.string.unknown_error)
                    val snackbar = Snackbar.make(root, error, Snackbar.LENGTH_LONG)
                    SnackbarStyler.style(
                        root,
                        R.color.monoSnackbar,
                        snackbar.view,
                        R.color.monoSnackbarText,
                        snackbar,
                    )
                }

                Status.LOADING -> {
                    binding().commentBar.commentInput.showLoading()
                }
                else -> Unit
            }
        }
    }
}
