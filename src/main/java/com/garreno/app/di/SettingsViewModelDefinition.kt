/*
 * Creates a SettingsViewModel with no arguments, ignoring both the Koin scope and the parameters.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import settings.SettingsViewModel
import org.koin.core.scope.Scope

object SettingsViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        SettingsViewModel()
}
