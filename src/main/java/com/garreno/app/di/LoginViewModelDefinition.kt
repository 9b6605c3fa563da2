package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : DefinitionLambda {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.auth.login.LoginViewModel(
        _this_defineViewModel.get(),
    )
}
