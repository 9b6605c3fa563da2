package com.garreno.app.ui.notebook.edit_notebook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.ProductsRepository
import com.garreno.persistence.model.Note

/** Each note set on [saveNoteRequest] is saved under its lesson; [saveNoteResult] tells how it went. */
class EditNotebookViewModel(productsRepository: ProductsRepository) : ViewModel() {

    val saveNoteRequest = MutableLiveData<Note>()

    @Suppress("UNCHECKED_CAST")
    val saveNoteResult: LiveData<Resource<Note>> =
        saveNoteRequest.switchMap(SaveNoteFunction(productsRepository) as (Note) -> LiveData<Resource<Note>>)
}
