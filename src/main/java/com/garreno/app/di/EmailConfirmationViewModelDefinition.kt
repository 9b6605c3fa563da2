/*
 * Builds an EmailConfirmationViewModel, resolving its single dependency from the Koin scope; the
 * parameters holder goes unused.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationViewModel
import org.koin.core.scope.Scope

object EmailConfirmationViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        EmailConfirmationViewModel(p1.get())
}
