package com.garreno.app.ui.auth.register

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Function0 as ClickCallback

/**
 * Supplies the fragment itself as the owner of the view model store.
 */
class RegisterViewModelOwnerProvider(
    private val fragment: Fragment
) : ClickCallback<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = fragment
}
