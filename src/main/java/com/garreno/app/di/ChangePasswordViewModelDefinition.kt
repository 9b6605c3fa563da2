/*
 * Builds a ChangePasswordViewModel, resolving its single dependency from the Koin scope and
 * ignoring any passed parameters.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.change_password.ChangePasswordViewModel
import org.koin.core.scope.Scope

object ChangePasswordViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        ChangePasswordViewModel(p1.get())
}
