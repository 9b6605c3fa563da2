/*
 * Implements DefinitionLambda to build a PspdfViewModel, resolving its two constructor arguments
 * from the Koin scope by type.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import com.garreno.app.ui.pspdf.PspdfViewModel
import org.koin.core.scope.Scope

object PspdfViewModelDefinition : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        PspdfViewModel(p1.get(), p1.get())
}
