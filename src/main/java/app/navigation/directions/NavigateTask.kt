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
            val currentDestination = navController.h()
            if (currentDestination?.i != R.id.waitingRoomFragment) {
                fragment.mainNavController.n(
                    R.id.waitingRoomFragment, bundle, null, null
                )
            }
        } else {
            val navController = fragment.mainNavController
            if (navController.h()?.i != R.id.liveTherapyFragment) {
                fragment.mainNavController.n(
                    R.id.liveTherapyFragment, bundle, null, null
                )
            }
        }
    }
}
