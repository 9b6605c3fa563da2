/*
 * Builds a PdfReaderViewModel, resolving both constructor arguments from the Koin scope by their
 * declared parameter types.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.lesson.pdf_reader.PdfReaderViewModel
import org.koin.core.scope.Scope

object PdfReaderViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        PdfReaderViewModel(p1.get(), p1.get())
}
