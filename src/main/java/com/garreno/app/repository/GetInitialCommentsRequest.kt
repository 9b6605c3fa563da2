/*
 * Fetches a lesson's comments with the fixed arguments "40" and "0" and a null last argument.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.getInitialCommentsRequest(lessonId: Int) = api.getLessonComments(lessonId.toString(), "40", "0", null)
