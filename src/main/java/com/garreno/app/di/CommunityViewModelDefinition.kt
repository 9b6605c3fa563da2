/*
 * Builds a new CommunityViewModel each time it is invoked, taking both constructor arguments from
 * the given Koin scope by their declared types.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunityViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.main.community.CommunityViewModel(
        repository = _this_defineViewModel.get(),
        savedState = _this_defineViewModel.get(),
    )
}
