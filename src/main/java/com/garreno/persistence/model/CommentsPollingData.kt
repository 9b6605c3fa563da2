/*
 * Result of polling comments: a view count, the comments, any messages and a hide flag;
 * refreshInMillis defaults to 0.
 */
package com.garreno.persistence.model

data class CommentsPollingData(
    var views_count: Int? = null,
    var comments: List<PostComment>? = null,
    var messages: List<Message?>? = null,
    var hide: Boolean? = null,
    var refreshInMillis: Long = 0L,
) {
    /**
     * One message in the polling result, with to_appuser_id, text and a URL.
     */
    data class Message(
        var id: Int? = null,
        var to_appuser_id: Int? = null,
        var message: String? = null,
        var url: String? = null,
    )
}
