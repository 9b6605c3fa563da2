/*
 * Creates a MySubscriptionsViewModel on every invocation, looking up its user repository in the
 * supplied Koin scope by its declared type.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MySubscriptionsViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsViewModel(
        userRepository = _this_defineViewModel.get(),
    )
}
