/*
 * Builds a LiveCommunityViewModel, resolving its single constructor dependency from the Koin
 * scope; parameters passed in are ignored.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.main.community.live.LiveCommunityViewModel
import org.koin.core.scope.Scope

object LiveCommunityViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        LiveCommunityViewModel(p1.get())
}
