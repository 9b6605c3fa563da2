/*
 * Sends the comment itself as the edit body, addressed by its parent id and its own id.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.PostComment

suspend fun ProductsRepository.editCommentRequest(comment: PostComment) = api.editLessonComment(
    comment.post_or_lesson_id.toString(),
    comment.id.toString(),
    comment
)
