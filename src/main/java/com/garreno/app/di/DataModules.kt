/*
 * Groups the app's Koin definitions into modules. appModule and networkModule apply definition
 * blocks to the module builder, repositoryModule takes one block as its whole declaration, and
 * storageModule registers LocalStorage.
 */
package com.garreno.app.di

import org.koin.dsl.module
import util.LocalStorage

val appModule = module {
    AppModuleDefinition(this)
    ServiceModuleBlock(this)
    FragmentsModuleBlock(this)
}

val networkModule = module {
    ApiModuleDefinition(this)
    TransferApiModuleBlock(this)
}

val repositoryModule = module(moduleDeclaration = RepositoriesModuleBlock)

val storageModule = module {
    // single keeps one LocalStorage per Koin container. It is built on first request, and get()
    // resolves its constructor argument by type.
    single { LocalStorage(get()) }
}

val databaseModule = module { }

val useCaseModule = module { }
