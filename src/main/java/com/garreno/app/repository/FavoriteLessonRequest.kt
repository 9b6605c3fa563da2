/*
 * Marks a lesson as a favorite through the API, sending an empty Any body.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.favoriteLessonRequest(lessonId: String) =
    api.favoriteLesson(lessonId, Any())
