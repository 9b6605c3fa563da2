package com.garreno.app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the screens in the build, each from its definition in this package.
 */
val viewModelModule = module {
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = TermsViewModelDefinition)
    viewModel { MainViewModelDefinition(this, it) }
}
