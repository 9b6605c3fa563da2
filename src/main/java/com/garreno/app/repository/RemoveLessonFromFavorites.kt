/*
 * Asks the API to remove a lesson from favorites, passing lessonId through unchanged.
 */
package com.garreno.app.repository

suspend fun removeLessonFromFavorites(repository: ProductsRepository, lessonId: String) = repository.api.removeLessonFromFavorites(lessonId)
