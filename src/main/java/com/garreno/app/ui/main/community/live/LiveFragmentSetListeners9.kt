/*
 * Handles a comment submitted from the input. The first argument is the message text and the
 * second is cast to Boolean. Text that is blank after trimming shows an orange snackbar with white
 * text and clears the input. Otherwise the input is cleared and a SendLiveCommentRequest built
 * from the current post is pushed into the view model's commentRequest.
 */
package com.garreno.app.ui.main.community.live

import com.garreno.app.R
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.SendLiveCommentRequest
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat

internal class LiveFragmentSetListeners9(private val fragment: LiveFragment) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        val message = first as String
        (second as Boolean)
        val trimmed = message.trim()
        // A message of only spaces trims to length 0 and stops here, so nothing is sent.
        if (trimmed.length == 0) {
            val hostView = fragment.binding.commentInput
            Snackbar.make(hostView, fragment.getString(R.string.message_empty), 0).apply {
                getView().setBackgroundColor(ContextCompat.getColor(hostView.getContext(), R.color.orange))
                setTextColor(ContextCompat.getColor(hostView.getContext(), R.color.white))
                show()
            }
            fragment.binding.commentInput.reset()
            return
        }
        fragment.binding.commentInput.reset()
        val postId = fragment.currentPost?.id
        // The untrimmed message is sent, and post_id is null when no post is loaded.
        val commentData = PostComment(post_id = postId, comment = message)
        fragment.viewModel.commentRequest.setValue(SendLiveCommentRequest(commentData, fragment.currentPost?.polling_post_url ?: ""))
    }
}
