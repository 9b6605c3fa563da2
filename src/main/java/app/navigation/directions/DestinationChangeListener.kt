/*
 * On every destination change of the observed NavController, this notifies ActivityUtils with the
 * fragment's activity and then updates the bottom navigation for the new destination id.
 */
package app.navigation.directions

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavController.OnDestinationChangedListener
import app.utils.ActivityUtils
import com.garreno.app.ui.main.MainFragment

// Reacts to destination changes of the main navigation controller.

class DestinationChangeListener(
    val fragment: MainFragment
) : OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // change arrives.
        val activity = fragment.requireActivity()
        ActivityUtils.onNavigated(activity)
        fragment.updateBottomNavForDestination(destination.id, true)
    }
}
