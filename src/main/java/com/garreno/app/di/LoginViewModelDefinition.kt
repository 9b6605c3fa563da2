/*
 * Creates a LoginViewModel per call; its one positional argument comes from the Koin scope, looked
 * up by the constructor parameter's type.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.auth.login.LoginViewModel(
        _this_defineViewModel.get(),
    )
}
