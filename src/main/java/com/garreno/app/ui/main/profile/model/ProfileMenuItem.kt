/*
 * Seven named profile menu entries, whose ordinals follow the declared order.
 */
package com.garreno.app.ui.main.profile.model

enum class ProfileMenuItem {
    CERTIFICATES,
    MY_PURCHASES,
    MY_SUBSCRIPTIONS,
    MY_LIST,
    MY_NOTEBOOK,
    MY_ACTIVITY,
    SUBSCRIBE,
}
