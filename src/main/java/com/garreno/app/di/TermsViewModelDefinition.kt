/*
 * Koin definition that builds TermsViewModel from one dependency resolved by type.
 */
package com.garreno.app.di

import com.garreno.app.ui.terms.TermsViewModel
import org.koin.core.definition.Definition

val TermsViewModelDefinition: Definition<TermsViewModel> = { TermsViewModel(get()) }
