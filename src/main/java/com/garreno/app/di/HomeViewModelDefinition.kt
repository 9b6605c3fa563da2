/*
 * Koin definition that builds HomeViewModel, resolving all four constructor arguments by type
 * through get().
 */
package com.garreno.app.di

import com.garreno.app.ui.HomeViewModel
import org.koin.core.definition.Definition

val HomeViewModelDefinition: Definition<HomeViewModel> = { HomeViewModel(get(), get(), get(), get()) }
