/*
 * Turns each Boolean set on _expandedState into a notes request built by ResponseNotebookFunction
 * with the user repository.
 */
package com.garreno.app.ui.notebook

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.state.Resource
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.Note

/** The user's notes: each value set on [_expandedState] fetches them again into [notebookState]. */
class NotebookViewModel(userRepository: UserRepository) : ViewModel() {

    val _expandedState = MutableLiveData<Boolean>()

    @Suppress("UNCHECKED_CAST")
    val notebookState: LiveData<Resource<List<Note>>> =
        _expandedState.switchMap(ResponseNotebookFunction(userRepository) as (Boolean) -> LiveData<Resource<List<Note>>>)
}
