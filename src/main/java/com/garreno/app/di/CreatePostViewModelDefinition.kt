/*
 * Creates a CreatePostViewModel on each invocation, taking its community repository, files
 * repository and saved-state handle from the Koin scope, each looked up by the constructor
 * parameter's type.
 */
package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreatePostViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(
        _this_defineViewModel: Scope,
        parameters: ParametersHolder,
    ) = com.garreno.app.ui.main.community.create_post.CreatePostViewModel(
        communityRepository = _this_defineViewModel.get(),
        filesRepository = _this_defineViewModel.get(),
        saveStateHandle = _this_defineViewModel.get(),
    )
}
