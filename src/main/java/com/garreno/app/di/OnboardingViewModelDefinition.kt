/*
 * Creates an OnboardingViewModel with no arguments; the Koin scope and parameters are both left
 * unused.
 */
package com.garreno.app.di

import onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardingViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        OnboardingViewModel()
}
