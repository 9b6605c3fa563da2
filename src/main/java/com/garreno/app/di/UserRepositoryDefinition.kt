/*
 * Builds a UserRepository for Koin by resolving its api by type from the requesting scope; the
 * parameters holder is never read.
 */
package com.garreno.app.di

import com.garreno.app.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : (Scope, ParametersHolder) -> UserRepository {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UserRepository {
        return UserRepository(
            api = scope.get(),
        )
    }
}
