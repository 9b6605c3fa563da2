package com.garreno.app.ui.notebook.read_notebook

import androidx.lifecycle.ViewModel
import com.garreno.app.repository.ProductsRepository
import com.garreno.app.repository.UserRepository

/**
 * The view model di/ReadNotebookViewModelDefinition.kt builds for the note-reading screen. Nothing in the code
 * reads a member of it, so it only holds the repositories it is given.
 */
class ReadNotebookViewModel(
    val userRepository: UserRepository,
    val productsRepository: ProductsRepository,
) : ViewModel()
