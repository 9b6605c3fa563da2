/*
 * Builds a CertificatesViewModel for Koin, resolving both constructor arguments from the given
 * scope by their parameter types.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import org.koin.core.scope.Scope

object CertificatesViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        CertificatesViewModel(p1.get<_>(), p1.get<_>())
}
