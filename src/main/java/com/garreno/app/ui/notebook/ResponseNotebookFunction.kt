package com.garreno.app.ui.notebook

import com.garreno.app.repository.UserRepository

/// Responsible for carrying out the task of fetching notes
internal class ResponseNotebookFunction(private val repository: UserRepository) : (Boolean) -> Any? {
    /**
     * Fetches the notebook from the repository; the flag does not affect the call.
     */
    override fun invoke(isNetworkAvailable: Boolean): Any? {
        return repository.fetchNotebook()
    }
}
