/*
 * Builds a CommentViewModel for Koin, taking its one dependency from the scope; call-time
 * parameters are unused.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.community.post_detail_v2.CommentViewModel
import org.koin.core.scope.Scope

object CommentViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        CommentViewModel(p1.get())
}
