/*
 * Sends a lesson rating, taking the path id from the request's own lesson_id field.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.RateLessonRequest

suspend fun rateLesson(repository: ProductsRepository, request: RateLessonRequest) =
    repository.api.rateLesson(request.lesson_id.toString(), request)
