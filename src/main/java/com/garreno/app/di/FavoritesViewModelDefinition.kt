/*
 * Builds a FavoritesViewModel for Koin, inferring its one dependency's type from the constructor
 * and resolving it from scope.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.favorites.viewmodel.FavoritesViewModel
import org.koin.core.scope.Scope

object FavoritesViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        FavoritesViewModel(p1.get<_>())
}
