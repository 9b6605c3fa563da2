/*
 * Reacts to AppDisabledInfo updates by navigating to the app-disabled screen and passing the
 * message as "disabled_msg_arg". When isDisabled is false, nothing happens.
 */
package com.garreno.app.ui

import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.persistence.model.AppDisabledInfo
import kotlin.jvm.internal.Lambda

internal class AppDisabledHandler(private val activity: MainActivity) : Lambda<Unit>(1),
    (AppDisabledInfo) -> Unit {

    override fun invoke(info: AppDisabledInfo) {
        if (info.isDisabled) {
            val destination = activity.navController.value.currentDestination
            // The id check stops a second copy of the screen from stacking when it is already
            // shown. A null current destination counts as different, so navigation goes ahead.
            if (destination?.id != R.id.appDisabledFragment) {
                activity.navController.value.navigate(
                    R.id.appDisabledFragment,
                    bundleOf("disabled_msg_arg" to info.disabledMsg),
                    null,
                    null
                )
            }
        }
    }
}
