package com.garreno.app.di

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.SavedStateHandle
import com.garreno.app.repository.UserRepository
import org.koin.core.scope.Scope
import profile.ProfileViewModel

object ProfileViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel {
        // Both dependencies are resolved, but the view model is built without them
        p1.get<UserRepository>()
        p1.get<SavedStateHandle>()
        return ProfileViewModel()
    }
}
