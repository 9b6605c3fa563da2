/*
 * A live comment with its URL; postId reads the comment's post_id and is null when there is no
 * comment.
 */
package com.garreno.persistence.model

data class SendLiveCommentRequest(
    var comment: PostComment? = null,
    var liveUrl: String? = null,
) {
    val postId: Int?
        get() = comment?.post_id
}
