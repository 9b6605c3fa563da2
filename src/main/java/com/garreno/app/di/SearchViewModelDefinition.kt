/*
 * Builds a SearchViewModel, resolving both constructor dependencies from the Koin scope with types
 * inferred per parameter.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import org.koin.core.scope.Scope

object SearchViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        SearchViewModel(p1.get<_>(), p1.get<_>())
}
