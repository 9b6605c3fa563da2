/*
 * Runnable run against MainFragment: kind 0 navigates with an action-only direction, kind 1 shows
 * the bottom divider, and any other kind hides it.
 */
package app.navigation.directions

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import com.garreno.app.ui.main.MainFragment

// Deferred main screen UI actions, chosen by [kind].

class MainFragmentTask(
    val fragment: MainFragment,
    val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 0) {
            // Checking isAdded skips the navigation when the task runs after the fragment was
            // removed.
            if (fragment.isAdded) {
                fragment.navigateSafely(fragment.navController, ActionOnlyNavDirections(2131361902))
            }
        } else if (kind == 1) {
            fragment.getBinding().bottomDivider.visibility = View.VISIBLE
        } else {
            try {
                fragment.getBinding().bottomDivider.visibility = View.GONE
            } catch (e: Exception) {
                // Failures here are deliberately ignored
            }
        }
    }
}
