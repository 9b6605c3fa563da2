package com.garreno.app.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.d_2
import androidx.navigation.g_2
import destinations.DestinationChangedListener

/**
 * Updates the toolbar's navigation icon and visibility when the navigation destination changes.
 */
class ToolbarDestinationListener(
    val navIconRes: Int?,
    val toolbar: Toolbar,
    val hideOnDestinationId: Int?,
    val fragment: BaseFragment
) : DestinationChangedListener {

    override fun onDestinationChanged(
        controller: d_2,
        destination: g_2,
        arguments: Bundle?
    ) {
        try {
            navIconRes?.let { toolbar.setNavigationIcon(it) }
            val currentDestinationId = destination.i
            if (hideOnDestinationId?.let { it == currentDestinationId } == true) {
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
