/*
 * Koin definition that builds CastTvViewModel from two dependencies Koin resolves by type.
 */
package com.garreno.app.di

import com.garreno.app.ui.main.cast_tv.CastTvViewModel
import org.koin.core.definition.Definition

val CastTvViewModelDefinition: Definition<CastTvViewModel> = { CastTvViewModel(get(), get()) }
