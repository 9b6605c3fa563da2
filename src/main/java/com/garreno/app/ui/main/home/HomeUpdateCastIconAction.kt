/*
 * Refreshes the fragment's cast icon each time it is invoked.
 */
package com.garreno.app.ui.main.home

internal class HomeUpdateCastIconAction(
    private val d: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        d.updateCastIcon()
    }
}
