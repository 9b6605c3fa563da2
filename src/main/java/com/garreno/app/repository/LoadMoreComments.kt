/*
 * Fetches one page of a lesson's comments. Numbers go to the API as strings, along with a fixed
 * "40", and a null lastCommentId stays null.
 */
package com.garreno.app.repository

suspend fun loadMoreComments(repository: ProductsRepository, lessonId: Int, page: Int, lastCommentId: Int?) =
    repository.api.getLessonComments(lessonId.toString(), "40", page.toString(), lastCommentId?.toString())
