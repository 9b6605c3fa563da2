package com.garreno.app.ui.notebook.edit_notebook

import com.garreno.app.repository.ProductsRepository
import com.garreno.persistence.model.Note

/// Responsible for saving a note under the id of its lesson
internal class SaveNoteFunction(private val repository: ProductsRepository) : (Note) -> Any? {
    override fun invoke(note: Note): Any? {
        // The note is saved under its lesson id, turned into a string.
        return repository.saveNote(note.lesson_id.toString(), note)
    }
}
