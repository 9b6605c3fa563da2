/*
 * Builds a FilesRepository for Koin, resolving both transferApi and sessionStore by type from the
 * requesting scope; any passed parameters are ignored.
 */
package com.garreno.app.di

import com.garreno.app.repository.FilesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilesRepositoryDefinition : (Scope, ParametersHolder) -> FilesRepository {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FilesRepository {
        return FilesRepository(
            transferApi = scope.get(),
            sessionStore = scope.get(),
        )
    }
}
