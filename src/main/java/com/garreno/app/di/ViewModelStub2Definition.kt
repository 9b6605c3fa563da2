/*
 * Creates a ViewModelStub2 with no arguments; the scope and parameters go unused.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import auxiliary.ViewModelStub2
import org.koin.core.scope.Scope

object ViewModelStub2Definition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        ViewModelStub2()
}
