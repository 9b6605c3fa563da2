/*
 * Returns the wrapped fragment itself each time it is invoked.
 */
package com.garreno.app.ui.main.edit_profile

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
