/*
 * Koin factory that ignores its scope and parameters and returns a new SplashFragment on every
 * call.
 */
package com.garreno.app.di

import com.garreno.app.ui.splash.SplashFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashFragmentFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = SplashFragment()
}
