/*
 * Runnable that navigates the main NavController to the waiting room for kind 0, or to the live
 * therapy screen for any other kind, passing bundle as the destination arguments.
 */
package app.navigation.directions

import android.os.Bundle
import com.garreno.app.R
import com.garreno.app.ui.main.MainFragment

// Navigates to the waiting room or the live therapy screen, chosen by [kind].

class NavigateTask(
    val fragment: MainFragment,
    val bundle: Bundle,
    val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val navController = fragment.mainNavController
            val currentDestination = navController.currentDestination
            // The id check keeps a repeated run from stacking a second copy of the same
            // destination; a null current destination compares unequal, so navigation goes ahead.
            if (currentDestination?.id != R.id.waitingRoomFragment) {
                fragment.mainNavController.navigate(
                    R.id.waitingRoomFragment, bundle, null, null
                )
            }
        } else {
            val navController = fragment.mainNavController
            if (navController.currentDestination?.id != R.id.liveTherapyFragment) {
                fragment.mainNavController.navigate(
                    R.id.liveTherapyFragment, bundle, null, null
                )
            }
        }
    }
}
