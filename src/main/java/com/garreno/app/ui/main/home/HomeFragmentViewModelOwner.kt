/*
 * Supplies its fragment as the ViewModel store owner.
 */
package com.garreno.app.ui.main.home

import androidx.fragment.app.Fragment

class HomeFragmentViewModelOwner(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
