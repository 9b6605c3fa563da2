/*
 * Rating of a lesson; lesson_id reads mediaItemId, and isUpdate defaults to false.
 */
package com.garreno.persistence.model

data class RateLessonRequest(
    var isUpdate: Boolean = false,
    var mediaItemId: Int? = null,
    var rating: Int? = null,
    var ratingId: Int? = null,
) {
    val lesson_id: Int?
        get() = mediaItemId
}
