package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import settings.SettingsViewModel
import org.koin.core.scope.Scope

object SettingsViewModelDefinition : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        SettingsViewModel()
}
