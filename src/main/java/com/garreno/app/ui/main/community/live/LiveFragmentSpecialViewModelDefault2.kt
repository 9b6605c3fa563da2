/*
 * Resolves the LiveViewModel when invoked. It takes the ViewModelStore from the owner that
 * storeProvider returns, plus the fragment's default creation extras and the scope from
 * KoinScopes.scopeOf. It passes these to NumberFormatter.resolveViewModel with the other arguments
 * null.
 */
package com.garreno.app.ui.main.community.live

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import functions.ClickCallback
import injection.NumberFormatter
import scopes.KoinScopes

class LiveFragmentSpecialViewModelDefault2(private val fragment: Fragment, private val storeProvider: LiveFragmentSpecialViewModelDefault1) : ClickCallback<Any?> {
    override fun invoke(): Any? {
        val store = (storeProvider.invoke() as ViewModelStoreOwner).viewModelStore
        val defaultArgs = fragment.getDefaultViewModelCreationExtras()
        val scope = KoinScopes.scopeOf(fragment)
        return NumberFormatter.resolveViewModel(LiveViewModel::class, store, null, defaultArgs, null, scope, null)
    }
}
