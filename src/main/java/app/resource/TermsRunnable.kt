/*
 * Runnable that navigates the terms fragment up one destination when it runs; both action branches
 * do the same thing.
 */
package app.resource

import com.garreno.app.ui.terms.TermsFragment

class TermsRunnable(val fragment: TermsFragment, val action: Int): Runnable {

    override fun run() {
        when(action) {
            0 -> {
                fragment.navController.navigateUp()
            }
            else -> {
                fragment.navController.navigateUp()
            }
        }
    }
}
