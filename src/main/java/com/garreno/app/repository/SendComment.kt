/*
 * Posts a comment, taking the target id from the comment's post_or_lesson_id field.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.PostComment

suspend fun sendComment(repository: ProductsRepository, comment: PostComment) =
    repository.api.sendLessonComment(comment.post_or_lesson_id.toString(), comment)
