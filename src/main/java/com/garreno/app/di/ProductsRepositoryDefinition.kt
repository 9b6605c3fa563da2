/*
 * Creates a ProductsRepository for Koin, resolving all three constructor arguments from the
 * requesting scope.
 */
package com.garreno.app.di

import com.garreno.app.repository.ProductsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProductsRepositoryDefinition : (Scope, ParametersHolder) -> ProductsRepository {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ProductsRepository {
        // The arguments are positional, so each scope.get() takes its type from the constructor
        // parameter in that slot.
        return ProductsRepository(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
