/*
 * Runs deferred home-screen work as a Runnable, with the work picked by a kind code. Kind 3 posts
 * a kind 1 instance to the fragment's callbackHandler after 600 ms, so a tag reset happens as a
 * second delayed step.
 */
package app.home.adapter

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.garreno.app.R
import com.garreno.app.ui.main.home.HomeFragment
import com.google.android.material.appbar.AppBarLayout
import com.onesignal.OneSignal
import androidx.navigation.ActionOnlyNavDirections

class HomeDelayedAction(
    private val fragment: HomeFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The flag is set before any early return, so it is marked even when no prompt
                // follows.
                fragment.delayedShown = true
                val mainFragment = fragment.getMainFragment() ?: return
                val notificationManager = mainFragment.requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Below API 24 the enabled check is not available, so the prompt is skipped. From
                // API 24 on, it appears only when notifications are currently disabled.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.areNotificationsEnabled()) return
                OneSignal.promptForPushNotifications()
            }
            1 -> {
                fragment.viewModel.selectTag(null)
            }
            2 -> { // force expanded and jump to the top of the recycler view
                fragment.binding.homeRecyclerView.smoothScrollToPosition(0)
                // Both the scroll and the expand animate. If the content view or the app bar is
                // missing, the expand step is skipped.
                fragment.contentView?.findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(true, true)
            }
            3 -> { // reset the selected tag after a short delay
                fragment.callbackHandler.postDelayed(HomeDelayedAction(fragment, 1), 600)
            }
            else -> {
                val mainFragment = fragment.getMainFragment()
                // The isAdded check keeps navigation from starting on a fragment that is no longer
                // attached.
                if (mainFragment != null && mainFragment.isAdded) {
                    mainFragment.navigateSafely(mainFragment.navController, ActionOnlyNavDirections(2131361902))
                }
            }
        }
    }
}
