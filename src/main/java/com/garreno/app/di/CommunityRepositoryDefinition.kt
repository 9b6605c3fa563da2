/*
 * Builds a CommunityRepository for Koin by resolving its api dependency by type from the
 * requesting scope; the parameters holder is never read.
 */
package com.garreno.app.di

import com.garreno.app.repository.CommunityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunityRepositoryDefinition : (Scope, ParametersHolder) -> CommunityRepository {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): CommunityRepository {
        return CommunityRepository(
            api = scope.get(),
        )
    }
}
