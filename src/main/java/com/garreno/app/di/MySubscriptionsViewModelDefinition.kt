package com.garreno.app.di

import Oc.ParametersHolder
import Qa.DefinitionLambda
import org.koin.core.scope.Scope

internal object MySubscriptionsViewModelDefinition : DefinitionLambda {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsViewModel(
        userRepository = _this_defineViewModel.get(),
    )
}
