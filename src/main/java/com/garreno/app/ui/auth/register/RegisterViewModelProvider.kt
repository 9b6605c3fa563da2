package com.garreno.app.ui.auth.register

import androidx.fragment.app.Fragment
import common.NumberFormatter
import functions.ClickCallback
import scoping.ScopeResolver

/**
 * Resolves [RegisterViewModel] from the owner's view model store using the fragment's Koin scope.
 */
class RegisterViewModelProvider(
    private val fragment: Fragment,
    private val ownerProvider: RegisterViewModelOwnerProvider
) : ClickCallback<RegisterViewModel> {
    override fun invoke(): RegisterViewModel = NumberFormatter
        .resolveViewModel(
            RegisterViewModel::class,
            ownerProvider.invoke().viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            ScopeResolver.getScope(fragment),
            null
        )
}
