/*
 * When invoked, makes the given comment the fragment's reply target and then opens the reply
 * input.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.persistence.model.PostComment

internal class OnReplyCallback(
    private val fragment: PostDetailFragmentV2,
    private val comment: PostComment,
) : () -> Unit {
    override fun invoke() {
        val postFragment = fragment
        postFragment.replyComment.value = comment
        postFragment.showReplyInput()
    }
}
