/*
 * Builds a RatingDialogViewModel, resolving its single dependency from the Koin scope with the
 * type inferred.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.dialogs.RatingDialogViewModel
import org.koin.core.scope.Scope

object RatingDialogViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        RatingDialogViewModel(p1.get<_>())
}
