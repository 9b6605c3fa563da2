package app.navigation.directions

import android.os.Bundle
import androidx.navigation.d_2
import androidx.navigation.g_2
import app.navigation.OnDestinationChangedListener
import app.utils.ActivityUtils
import com.garreno.app.ui.main.MainFragment

// Reacts to destination changes of the main navigation controller.

class DestinationChangeListener(
    val fragment: MainFragment
) : OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: d_2,
        destination: g_2,
        arguments: Bundle?
    ) {
        val activity = fragment.requireActivity()
        ActivityUtils.onNavigated(activity)
        fragment.updateBottomNavForDestination(destination.i, true)
    }
}
