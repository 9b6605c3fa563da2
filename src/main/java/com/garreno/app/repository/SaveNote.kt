/*
 * Saves a note for a lesson by handing both values straight to the API.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.Note

suspend fun saveNote(repository: ProductsRepository, lessonId: String, note: Note) =
    repository.api.saveNote(lessonId, note)
