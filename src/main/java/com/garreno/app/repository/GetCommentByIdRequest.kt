/*
 * Fetches one lesson comment, turning both integer ids into strings for the API.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.getCommentByIdRequest(lessonId: Int, commentId: Int) = api.getLessonCommentByID(lessonId.toString(), commentId.toString())
