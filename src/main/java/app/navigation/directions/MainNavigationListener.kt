/*
 * Handles bottom navigation selection and reselection for MainFragment, plus the result of a
 * multi-permission request. Selecting a tab first restores viewed posts on MainActivity. It then
 * pops back to that tab if the tab is on the back stack, or navigates to it with the default
 * options. Reselecting the home or community tab scrolls its list back, and the permission result
 * either opens the camera screen or shows an error snackbar.
 */
package app.navigation.directions

import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import app.home.adapter.HomeDelayedAction
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.home.HomeFragment
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialSharedAxis
import kotlin.Pair

// Bottom navigation and permission result handling for MainFragment.

class MainNavigationListener(
    val fragment: MainFragment
) : NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener,
    ActivityResultCallback<Map<String, Boolean>> {

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Map<String, Boolean>) {
        val map =
            result as Map<String, Boolean>
        val permissionsNotGranted: MutableList<Map.Entry<String, Boolean>> =
            mutableListOf()
        // Collects the entries whose value is false, which are the denied permissions.
        for (entry in map.entries) if (!entry.value) permissionsNotGranted.add(
            entry
        )


        // Handling - at most one permission denied -
        if (permissionsNotGranted.size <= 1) {
            // With two permissions requested and one denied the list has size 1 and the camera
            // still opens; with none denied it has size 0. Both transitions are set before
            // navigate is called.
            fragment.exitTransition = MaterialSharedAxis(0, true).apply {
                duration = 600L
            }

            fragment.reenterTransition = MaterialSharedAxis(0, false).apply {
                duration = 600L
            }

            // The selected tag id from the view model is passed to the camera screen under
            // selected_tag_id_param.
            fragment.navController.navigate(
                R.id.cameraFragment, bundleOf(
                    Pair("selected_tag_id_param", fragment.mainViewModel.selectedTagId)
                ), null, null
            )
        }


        // Handling - more permissions denied -
        else {
            // Reached when two or more permissions were denied; the message appears as a long
            // snackbar on the binding's frame layout, with a green background and white text.
            val errorText = fragment.getString(R.string.feedback_select_tag_camera_permission_denied)
            val rootView = fragment.getBinding().frameLayout
            val snackbar = Snackbar.make(
                rootView, errorText, Snackbar.LENGTH_LONG
            )
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.green_primary
                )
            )
            snackbar.setTextColor(
                ContextCompat.getColor(
                    rootView.context,
                    R.color.white
                )
            )
            snackbar.show()
        }
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        if (item.itemId == R.id.communityFragment) {
            val navHost =
                fragment.mainNavHostFragment
            // Only the first child of the nav host is checked; the local fragment here shadows the
            // MainFragment property, so inside this block the name means that child.
            val fragmentList = navHost.childFragmentManager.fragments
            val fragment = fragmentList[0]

            if (fragment is CommunityFragment) {
                fragment.scrollToTop()
            }

        }



        if (item.itemId == R.id.homeFragment) {
            val navHost =
                fragment.mainNavHostFragment
            val fragmentList = navHost.childFragmentManager.fragments
            val fragment = fragmentList[0]

            if (fragment is HomeFragment) {
                val rvPosts = fragment.binding.homeRecyclerView
                val scrollOffsetEmitter = rvPosts.layoutManager as LinearLayoutManager
                val scrollOffset =
                    scrollOffsetEmitter.findFirstVisibleItemPosition()

                // If the first visible position is 25, the list first jumps to 10 and then
                // HomeDelayedAction is posted to the view's queue; at position 5 the action is
                // only posted; at position 0 nothing happens.
                if (scrollOffset > 0) {
                    if (scrollOffset > 10) {
                        fragment.binding.homeRecyclerView.scrollToPosition(
                            10
                        )
                    }
                    fragment.binding.homeRecyclerView.post(
                        HomeDelayedAction(
                            fragment,
                            2
                        )
                    )
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentActivity = fragment.requireActivity() as MainActivity
        // Runs on every tab selection, including selections that end up returning false.
        currentActivity.restoreViewedPosts()

        var isNavigationSuccess = true
        val navOptions = fragment.defaultNavOptions


        if (item.itemId == R.id.homeFragment) {
            // popBackStack with inclusive false returns true and pops everything above
            // homeFragment when it is already on the back stack; a new entry is navigated to only
            // when it is not there.
            if (fragment.mainNavController.popBackStack(
                    R.id.homeFragment, false
                )
            ) {
                // shouldn't do anything
            } else {
                fragment.mainNavController.navigate(
                    R.id.homeFragment, null, navOptions, null
                )
            }
        }


        else if (item.itemId == R.id.communityFragment) {
            // The result of navigateToTab both controls the navigation and becomes the return
            // value, so false keeps the tab from being shown as selected.
            isNavigationSuccess = fragment.navigateToTab()
            if (isNavigationSuccess) fragment.mainNavController.navigate(R.id.communityFragment, null, navOptions, null)
        }


        else if (item.itemId == R.id.bookingFragment) {
            // Skipping when booking is already the current destination avoids popping or pushing a
            // duplicate entry.
            if (fragment.mainNavController.currentDestination?.id != R.id.bookingFragment) {
                if (fragment.mainNavController.popBackStack(
                        R.id.bookingFragment, false
                    )
                ) {
                    // shouldn't do anything
                } else {
                    fragment.mainNavController.navigate(
                        R.id.bookingFragment, null, navOptions, null
                    )
                }
            }
        }

        
        else if (item.itemId == R.id.profileFragment) {
            // When redirectIfNotLoggedIn returns true, the method returns false, so the profile
            // tab is not marked as selected.
            if (!fragment.redirectIfNotLoggedIn()) {
                if (fragment.mainNavController.currentDestination?.id != R.id.profileFragment) {
                    if (fragment.mainNavController.popBackStack(
                            R.id.profileFragment, false
                        )
                    ) {
                        // shouldn't do anything
                    } else {
                        fragment.mainNavController.navigate(
                            R.id.profileFragment, null, navOptions, null
                        )
                    }
                }
            } else {
                return false
            }
        }

        // Home, booking, a successful community selection and any other item id return true, which
        // NavigationBarView takes as showing the item as selected.
        return isNavigationSuccess
    }
}
