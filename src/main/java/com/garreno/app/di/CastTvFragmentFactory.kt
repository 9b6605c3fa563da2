/*
 * Koin factory that ignores its scope and parameters and returns a new CastTVFragment on every
 * call.
 */
package com.garreno.app.di

import com.garreno.app.ui.main.cast_tv.CastTVFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CastTvFragmentFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any = CastTVFragment()
}
