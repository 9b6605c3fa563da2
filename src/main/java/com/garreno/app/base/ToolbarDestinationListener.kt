/*
 * On every navigation destination change, this sets the optional navigation icon and then decides
 * the toolbar's visibility. The toolbar becomes VISIBLE only when the new destination id equals
 * hideOnDestinationId, and becomes INVISIBLE for any other destination.
 */
package com.garreno.app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Updates the toolbar's navigation icon and visibility when the navigation destination changes.
 */
class ToolbarDestinationListener(
    val navIconRes: Int?,
    val toolbar: Toolbar,
    val hideOnDestinationId: Int?,
    val fragment: BaseFragment
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        try {
            navIconRes?.let { toolbar.setNavigationIcon(it) }
            val currentDestinationId = destination.id
            // A null hideOnDestinationId makes the let yield null, which is not true. For example,
            // with hideOnDestinationId null and any destination id, the else branch hides the
            // toolbar.
            if (hideOnDestinationId?.let { it == currentDestinationId } == true) {
                // Making the toolbar visible is deferred through fragment.launchOnResumed, while
                // hiding it happens immediately.
                fragment.launchOnResumed {
                    toolbar.visibility = View.VISIBLE
                }
            } else {
                toolbar.visibility = View.INVISIBLE
            }
        } catch (ignored: Exception) {
        }
    }
}
