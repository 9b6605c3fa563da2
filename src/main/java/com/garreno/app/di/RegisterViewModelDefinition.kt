package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import org.koin.core.scope.Scope

internal object RegisterViewModelDefinition : DefinitionLambda {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.auth.register.RegisterViewModel(
        userRepository = _this_defineViewModel.get(),
        filesRepository = _this_defineViewModel.get(),
        saveStateHandle = _this_defineViewModel.get(),
    )
}
