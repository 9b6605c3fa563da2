/*
 * Builds a StoryPreviewViewModel, resolving its one constructor dependency from the Koin scope;
 * parameters are unused.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import com.garreno.app.ui.stories.preview.StoryPreviewViewModel
import org.koin.core.scope.Scope

object StoryPreviewViewModelDefinition  : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        StoryPreviewViewModel(p1.get<_>())
}
