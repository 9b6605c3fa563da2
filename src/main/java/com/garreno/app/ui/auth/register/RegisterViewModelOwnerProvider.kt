package com.garreno.app.ui.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the fragment itself as the owner of the view model store.
 */
class RegisterViewModelOwnerProvider(
    private val fragment: Fragment
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragment
}
