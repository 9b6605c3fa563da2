/*
 * Resolves the register view model through Koin in the owner provider's view model store, using
 * the fragment's default creation extras and Koin scope.
 */
package com.garreno.app.ui.auth.register

import androidx.fragment.app.Fragment
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope

/**
 * Resolves [RegisterViewModel] from the owner's view model store using the fragment's Koin scope.
 */
@OptIn(KoinInternalApi::class)
class RegisterViewModelProvider(
    private val fragment: Fragment,
    private val ownerProvider: RegisterViewModelOwnerProvider
) : Function0<RegisterViewModel> {
    /**
     * With no key, qualifier or parameters, calls on the same store return the same stored
     * instance.
     */
    override fun invoke(): RegisterViewModel =
        resolveViewModel(
            RegisterViewModel::class,
            ownerProvider.invoke().viewModelStore,
            null,
            fragment.defaultViewModelCreationExtras,
            null,
            fragment.getKoinScope(),
            null
        )
}
