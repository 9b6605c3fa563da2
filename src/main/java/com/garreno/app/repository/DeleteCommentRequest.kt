/*
 * Asks the API to delete a comment, identified by its parent id and its own id.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.PostComment

suspend fun ProductsRepository.deleteCommentRequest(comment: PostComment) = api.deleteLessonComment(
    comment.post_or_lesson_id.toString(),
    comment.id.toString(),
    Any()
)
