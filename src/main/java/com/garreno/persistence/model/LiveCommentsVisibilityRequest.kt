/*
 * Identifies a live's comments by postId and liveUrl, both optional.
 */
package com.garreno.persistence.model

data class LiveCommentsVisibilityRequest(
    var postId: Int? = null,
    var liveUrl: String? = null,
)
