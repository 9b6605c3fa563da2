/*
 * Builds HomeViewModel through Koin, stored in the owner's ViewModelStore with the fragment's
 * creation extras and Koin scope.
 */
package com.garreno.app.ui.main.home

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class HomeFragmentViewModelFactory(
    private val fragment: Fragment,
    private val owner: HomeFragmentViewModelOwner,
) : () -> HomeViewModel {
    override fun invoke(): HomeViewModel {
        return resolveViewModel(
            HomeViewModel::class,
            owner().viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope(),
        )
    }
}
