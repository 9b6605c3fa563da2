/*
 * Names one comment by its post_id and comment_id, both required.
 */
package com.garreno.persistence.model

data class CommentByIDRequest(
    var post_id: Int,
    var comment_id: Int,
)
