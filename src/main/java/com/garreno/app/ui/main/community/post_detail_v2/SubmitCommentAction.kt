/*
 * Handles a send from the comment bar. Blank or whitespace-only text shows a no-comment snackbar.
 * Otherwise the text goes out as an edit, a new comment or a reply by writing to a view model
 * value. Loading is hidden in both branches.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import app.comment.ui.commentBar
import com.garreno.app.R
import com.garreno.persistence.model.PostComment
import com.google.android.material.snackbar.Snackbar
import styling.SnackbarStyler

internal class SubmitCommentAction(private val fragment: PostDetailFragmentV2) : (String, Boolean) -> Unit {
    override fun invoke(
        text: String,
        anonymous: Boolean,
    ) {
        with(fragment) {
            if (text.trim().isEmpty()) {
                val root = binding().commentBar.root
                val snackbar = Snackbar.make(root, getString(R.string.no_comment), Snackbar.LENGTH_LONG)
                SnackbarStyler.style(
                    root,
                    R.color.monoSnackbar,
                    snackbar.view,
                    R.color.monoSnackbarText,
                    snackbar,
                )
                binding().commentBar.commentInput.hideLoading()
            } else {
                binding().commentBar.commentInput.hideLoading()
                // A pending edit target comes first: its copy gets the new text and the post's id
                // and is posted to replyUpdate.
                if (editTarget.value != null) {
                    val updateComment = editTarget.value?.copy(comment = text, post_id = post?.id)
                    if (updateComment != null) {
                        with(commentViewModel()) { replyUpdate.value = updateComment }
                    }
                } else {
                    // Replies attach to a top-level comment, so replying to a reply uses that
                    // reply's parent id; for example, reply 7 under comment 3 gives 3. With no
                    // reply target, replyId is null.
                    val replyId =
                        replyComment.value?.let { reply ->
                            if (reply.comment_reply_id != null) {
                                reply.comment_reply_id
                            } else {
                                reply.id
                            }
                        }
                    val newComment =
                        PostComment(
                            post_id = post?.id,
                            comment = text,
                            comment_reply_id = replyId,
                            anonymous = anonymous && preferences.canPostAnonymously(),
                        )
                    with(commentViewModel()) { this.newComment.value = newComment }
                }
            }
        }
    }
}
