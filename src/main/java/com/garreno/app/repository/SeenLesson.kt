/*
 * Reports a lesson as seen, using the request's lesson_id as the string path id.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.SeenRequest

suspend fun seenLesson(repository: ProductsRepository, request: SeenRequest) =
    repository.api.seenLesson(request.lesson_id.toString(), request)
