/*
 * Constructs a MyPurchasesViewModel each time it runs, getting the repository it takes from the
 * given Koin scope by the parameter's type.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyPurchasesViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.main.my_purchases.viewmodel.MyPurchasesViewModel(
        repository = _this_defineViewModel.get(),
    )
}
