/*
 * Builds a DownloadsByProductViewModel, resolving its only constructor argument from the Koin
 * scope by type; passed parameters are ignored.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductViewModel
import org.koin.core.scope.Scope

object DownloadsByProductViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        DownloadsByProductViewModel(p1.get())
}
