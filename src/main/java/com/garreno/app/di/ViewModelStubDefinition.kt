/*
 * Creates a ViewModelStub with no arguments; neither scope nor parameters are consulted.
 */
package com.garreno.app.di

import app.lifecycle.ViewModelStub
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelStubDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        ViewModelStub()
}
