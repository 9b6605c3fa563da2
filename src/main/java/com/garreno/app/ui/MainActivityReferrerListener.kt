package com.garreno.app.ui

import android.content.Intent
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerStateListener

/**
 * Reads the install-referrer link once the referrer client is connected and opens the screen it points at
 * (SignatureRepository's install-referrer kind, on MainActivity).
 */
class MainActivityReferrerListener(private val target: MainActivity) : InstallReferrerStateListener {

    override fun onInstallReferrerServiceDisconnected() {

    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val mainActivity = target
        // 0 is the referrer client's OK response, and only then is the referrer read. The finally
        // ends the connection even when parsing or the update throws.
        if (responseCode == 0) {
            try {
                val uri = Uri.parse(mainActivity.referrerClient.installReferrer.installReferrer)
                mainActivity.setIntent(Intent("android.intent.action.VIEW", uri))

                val direction = mainActivity.resolveNotificationDirection()
                if (direction != null) {
                    mainActivity.notificationDirections.value = direction
                }
            } catch (e: Exception) {
                // ignored; the connection is still ended below
            } finally {
                mainActivity.referrerClient.endConnection()
            }
        }
    }
}
