/*
 * Routes taps on the home screen to behaviour picked by the kind code given at construction, so
 * one listener class serves many views. Cover taps let the main fragment redirect to login first
 * and then hand it an action with the cover's product and lesson. Menu, players and favorites taps
 * set paired shared-axis transitions on the home fragment before navigating, because those
 * transitions must be in place when navigation starts. A single-item menu skips the menu screen
 * and hands its action straight to the main fragment.
 */
package app.home.adapter

import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.google.android.material.transition.MaterialSharedAxis
import androidx.navigation.ActionOnlyNavDirections

class HomeClickListener(
    private val fragment: HomeFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.toggleBooleanState()
            }
            1 -> { // main cover: primary action
                val mainFragment = fragment.getMainFragment()
                // When redirectIfNotLoggedIn returns true, the redirect consumes the tap and
                // nothing else runs. With no main fragment the check is skipped, and the later let
                // call does nothing either.
                if (mainFragment != null && mainFragment.redirectIfNotLoggedIn()) return
                val model = fragment.viewModel.home?.main
                val action = model?.action
                val product = model?.product
                val lesson = model?.lesson
                // Product and lesson may be null and are passed on as they are; only a missing
                // cover model or a missing primary action stops the tap.
                if (model == null || action == null) return
                fragment.getMainFragment()?.let { it.handleAction(action, product, lesson) }
            }
            2 -> { // main cover: second action
                val mainFragment = fragment.getMainFragment()
                if (mainFragment != null && mainFragment.redirectIfNotLoggedIn()) return
                val model = fragment.viewModel.home?.main
                val actionSecond = model?.action_second
                val product = model?.product
                val lesson = model?.lesson
                // This follows the same flow as kind 1 but uses action_second, so both cover
                // buttons share the product and lesson and differ only in the action.
                if (model == null || actionSecond == null) return
                fragment.getMainFragment()?.let { it.handleAction(actionSecond, product, lesson) }
            }
            3 -> { // menu: a single item is opened directly, otherwise the menu screen is shown
                // A hidden menu view ignores taps, so an invisible button cannot start navigation.
                if (view.getVisibility() != View.VISIBLE) return
                val model = fragment.viewModel.home
                val menuitems = model?.menu?.menuitems
                if (menuitems != null && menuitems.size == 1) {
                    val menuitem = menuitems.firstOrNull()
                    // The last argument is true only when open_external is exactly true; a null
                    // item or a null flag counts as false.
                    fragment.getMainFragment()?.let { it.handleAction(menuitem?.action, null, null, menuitem?.open_external == true) }
                } else {
                    // Exit runs backward and re-enter runs forward on axis 0, each over 600 ms.
                    // Both are set before navigating so they apply to this transition.
                    fragment.exitTransition = MaterialSharedAxis(0, false).apply { duration = 600 }
                    fragment.reenterTransition = MaterialSharedAxis(0, true).apply { duration = 600 }
                    // This branch is taken when the item list is null, empty or longer than one.
                    // HomeMenuArgs packs the menu, possibly null, into the bundle.
                    fragment.navigateSafely(fragment.navController, HomeMenuArgs(fragment.viewModel.home?.menu))
                }
            }
            4 -> {
                // Kinds 4 and 5 use axis 1 with exit forward and re-enter backward, the reverse of
                // the menu's direction flags.
                fragment.exitTransition = MaterialSharedAxis(1, true).apply { duration = 600 }
                fragment.reenterTransition = MaterialSharedAxis(1, false).apply { duration = 600 }
                fragment.navigateSafely(fragment.navController, ActionOnlyNavDirections(R.id.action_players))
            }
            5 -> {
                val mainFragment = fragment.getMainFragment()
                // Unlike kind 4, the favorites screen first lets the main fragment redirect a user
                // who is not logged in.
                if (mainFragment != null && mainFragment.redirectIfNotLoggedIn()) return
                fragment.exitTransition = MaterialSharedAxis(1, true).apply { duration = 600 }
                fragment.reenterTransition = MaterialSharedAxis(1, false).apply { duration = 600 }
                fragment.navigateSafely(fragment.navController, ActionOnlyNavDirections(R.id.action_favorites))
            }
            else -> {
                // Any kind outside 0 to 5 lands here and opens the auth screen, but only while the
                // tapped view is visible.
                if (view.getVisibility() == View.VISIBLE) {
                    fragment.getMainFragment()?.navigateToAuth(0)
                }
            }
        }
    }
}
