/*
 * Creates a HomeViewModel with no dependencies; neither the scope nor the parameters are used.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import org.koin.core.scope.Scope
import home.HomeViewModel

object HomeViewModelDefinition : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        HomeViewModel()
}
