package com.garreno.app.di

import com.garreno.app.repository.CommunityRepository
import com.garreno.app.repository.FilesRepository
import com.garreno.app.repository.ProductsRepository
import com.garreno.app.repository.UserRepository
import org.koin.dsl.ModuleDeclaration

val RepositoriesModuleBlock: ModuleDeclaration = {

    single { CommunityRepository(get(), get()) }

    single { FilesRepository(get(), get()) }

    single { ProductsRepository(get(), get()) }

    single { UserRepository(get(), get()) }

    single(definition = SearchRepositoryDefinition)

    single(definition = DownloadManager2Definition)
}
