/*
 * Refreshes the notification icon on each auth emission, whatever the resource holds.
 */
package com.garreno.app.ui.main.home

import app.state.AuthResource

internal class HomeAuthObserver(
    private val d: HomeFragment,
) : (AuthResource<*>?) -> Unit {
    override fun invoke(
        resource: AuthResource<*>?,
    ) {
        d.updateNotificationIcon()
    }
}
