/*
 * Collects the five repository definitions into one Koin module body. Each is registered as a
 * single, so all injections in a container share one instance, built lazily on first request.
 */
package com.garreno.app.di

import com.garreno.app.repository.CommunityRepository
import com.garreno.app.repository.FilesRepository
import com.garreno.app.repository.ProductsRepository
import com.garreno.app.repository.UserRepository
import org.koin.dsl.ModuleDeclaration

val RepositoriesModuleBlock: ModuleDeclaration = {

    single(definition = CommunityRepositoryDefinition)

    single(definition = FilesRepositoryDefinition)

    single(definition = ProductsRepositoryDefinition)

    single(definition = UserRepositoryDefinition)

    single(definition = SearchRepositoryDefinition)

}
