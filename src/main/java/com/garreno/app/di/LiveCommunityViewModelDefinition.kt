package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import functions.DefinitionLambda
import com.garreno.app.ui.main.community.live.LiveCommunityViewModel
import org.koin.core.scope.Scope

object LiveCommunityViewModelDefinition  : DefinitionLambda {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        LiveCommunityViewModel(p1.get())
}
