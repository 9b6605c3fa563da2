/*
 * Builds a PasswordRecoveryViewModel, resolving its one dependency from the Koin scope by type;
 * call-time parameters are unused.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryViewModel
import org.koin.core.scope.Scope

object PasswordRecoveryViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        PasswordRecoveryViewModel(p1.get())
}
