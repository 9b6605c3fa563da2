package com.garreno.app.ui.main.edit_profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import common.NumberFormatter
import org.koin.android.ext.android.getKoinScope

/**
 * Asks NumberFormatter.resolveViewModel for an EditProfileViewModel. It uses the view-model store
 * of the object that owner returns, plus the fragment's default creation extras and Koin scope, so
 * owner must return a ViewModelStoreOwner.
 */
private class ViewModelLazyInitializer(private val fragment: Fragment, private val owner: () -> Any) : () -> Any {
    override fun invoke(): Any {
        return NumberFormatter.resolveViewModel(
            EditProfileViewModel::class, (owner() as ViewModelStoreOwner).viewModelStore, null, fragment.defaultViewModelCreationExtras, null, fragment.getKoinScope(), null
        )
    }
}
