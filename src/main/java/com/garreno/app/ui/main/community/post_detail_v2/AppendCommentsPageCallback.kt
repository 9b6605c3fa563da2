/*
 * When invoked, sets the comment view model's hasMore flag to true only if the given list holds 40
 * or more comments.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.persistence.model.PostComment

internal class AppendCommentsPageCallback(
    private val fragment: PostDetailFragmentV2,
    private val comments: java.util.ArrayList<PostComment>,
) : () -> Unit {
    override fun invoke() {
        fragment.commentViewModel().hasMore.value = comments.size >= 40
    }
}
