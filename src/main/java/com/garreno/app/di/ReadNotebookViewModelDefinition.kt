/*
 * Constructs a ReadNotebookViewModel per call, drawing both the user repository and the products
 * repository from the given Koin scope, each looked up by its type.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReadNotebookViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.notebook.read_notebook.ReadNotebookViewModel(
        userRepository = _this_defineViewModel.get(),
        productsRepository = _this_defineViewModel.get(),
    )
}
