/*
 * Koin definition that builds SearchRepository from two type-resolved dependencies;
 * RepositoriesModuleBlock registers it as a single.
 */
package com.garreno.app.di

import com.garreno.app.repository.SearchRepository
import org.koin.core.definition.Definition

val SearchRepositoryDefinition: Definition<SearchRepository> = { SearchRepository(get(), get()) }
