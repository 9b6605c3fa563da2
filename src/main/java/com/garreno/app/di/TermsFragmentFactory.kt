/*
 * Koin factory that ignores its scope and parameters and returns a new TermsFragment on every
 * call.
 */
package com.garreno.app.di

import com.garreno.app.ui.terms.TermsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TermsFragmentFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = TermsFragment()
}
