package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationViewModel
import org.koin.core.scope.Scope

object EmailConfirmationViewModelDefinition  : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        EmailConfirmationViewModel(p1.get())
}
