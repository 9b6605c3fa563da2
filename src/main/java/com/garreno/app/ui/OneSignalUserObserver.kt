/*
 * Keeps the OneSignal external user id in step with authentication. On NOT_AUTHENTICATED it
 * removes the id and requests tags with LogoutCallback. On AUTHENTICATED it sets the id to the
 * user's id and requests tags with UserCallback. Other statuses are ignored.
 */
package com.garreno.app.ui

import callbacks.LogoutCallback
import callbacks.UserCallback
import app.state.AuthResource.AuthStatus
import com.garreno.persistence.model.User
import com.onesignal.OneSignal
import app.state.AuthResource
import kotlin.jvm.internal.Lambda

internal class OneSignalUserObserver(private val activity: MainActivity) : Lambda<Unit>(1),
    (AuthResource<*>) -> Unit {
    override fun invoke(response: AuthResource<*>) {
        if (response.status == AuthStatus.NOT_AUTHENTICATED) {
            // Exceptions from this branch are dropped without logging, while the authenticated
            // branch prints them.
            try {
                // Clears the OneSignal external user id
                OneSignal.removeExternalUserId()
                OneSignal.getTags(LogoutCallback())

            } catch (e: Exception) {
            }
        } else if (response.status == AuthStatus.AUTHENTICATED) {
            // An authenticated response with null data leaves OneSignal unchanged.
            val user = response.data as User?
            if (user != null) {
                try {
                    OneSignal.setExternalUserId(user.id.toString())
                    OneSignal.getTags(UserCallback(user))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
