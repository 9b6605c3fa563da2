/*
 * A comment on a post or lesson, written by a User; reply nests further PostComments.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostComment(
    @get:JvmName("getCommentId")
    var id: Int? = null,
    var post_id: Int? = null,
    var post_or_lesson_id: Int? = null,
    var comment: String? = null,
    var comment_reply_id: Int? = null,
    var anonymous: Boolean? = null,
    var appuser: User? = null,
    var ago: String? = null,
    var reply: ArrayList<PostComment>? = null,
    var has_like: Boolean? = null,
) : Parcelable {

    /**
     * The generated getter for id is renamed getCommentId on the JVM, so this function supplies
     * getId for callers that need that name; both return id.
     */
    fun getId(): Int? = id
}
