/*
 * Reacts to the comment being edited. Null hides the edit panel; otherwise the comment's text
 * fills the input, the edit panel is shown and the reply panel is hidden.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.view.View
import com.garreno.persistence.model.PostComment

internal class CommentReplyObserver(private val fragment: PostDetailFragmentV2) : (PostComment?) -> Unit {
    override fun invoke(postComment: PostComment?) {
        with(fragment) {
            if (postComment == null) {
                binding().commentBar.editPanel.visibility = View.GONE
            } else {
                val length =
                    postComment.comment?.length ?: 0
                binding().commentBar.commentInput.editText().setText(postComment.comment.toString())
                // The cursor goes after the last character so typing continues at the end, and it
                // is left alone when the length is 0.
                if (length > 0) {
                    binding().commentBar.commentInput.editText().setSelection(length)
                }
                binding().commentBar.editPanel.visibility = View.VISIBLE
                binding().commentBar.replyPanel.visibility = View.GONE
            }
        }
    }
}
