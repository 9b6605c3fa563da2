package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import com.garreno.app.ui.main.change_password.ChangePasswordViewModel
import org.koin.core.scope.Scope

object ChangePasswordViewModelDefinition : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        ChangePasswordViewModel(p1.get())
}
