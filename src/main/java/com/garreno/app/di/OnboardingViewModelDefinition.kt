package com.garreno.app.di

import onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import org.koin.core.scope.Scope

object OnboardingViewModelDefinition : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        OnboardingViewModel()
}
