package com.garreno.app.ui.main.home

import resource.AuthResource

internal class HomeAuthObserver(
    private val d: HomeFragment,
) : (AuthResource<*>?) -> Unit {
    override fun invoke(
        resource: AuthResource<*>?,
    ) {
        d.updateNotificationIcon()
    }
}
