/*
 * Returns the wrapped fragment itself, which serves as the owner whose ViewModelStore is looked
 * up.
 */
package com.garreno.app.ui.main.community.live

import androidx.fragment.app.Fragment
import functions.ClickCallback

class LiveFragmentSpecialViewModelDefault1(private val fragment: Fragment) : ClickCallback<Fragment> {
    override fun invoke(): Fragment = fragment
}
