/*
 * Builds an EditProfileViewModel from three scope lookups, each resolved by the type of its
 * constructor parameter.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.edit_profile.EditProfileViewModel
import org.koin.core.scope.Scope

object EditProfileViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        EditProfileViewModel(p1.get(), p1.get(), p1.get())
}
