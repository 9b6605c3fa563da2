/*
 * Handles OneSignal remote notifications as they arrive. A non-null event's notification is copied
 * into a mutable form and given a NotificationExtender built with this handler. It is then passed
 * back through complete, so display goes ahead with the extender attached.
 */
package com.garreno.app.utils

import extender.NotificationExtender

import android.app.NotificationManager
import android.content.Context

import com.onesignal.OSMutableNotification
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

class MyNotificationServiceExtension : OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * Exposed as a plain Java field; nothing in this class assigns it.
     */
    @JvmField
    var notificationManager: NotificationManager? = null

    override fun remoteNotificationReceived(context: Context, notificationReceivedEvent: OSNotificationReceivedEvent?) {
        val notif: OSNotification? = notificationReceivedEvent?.notification

        // Copy the received notification into a mutable one and attach the extender before it is displayed
        val builder = notif?.mutableCopy()

        val mutableNotification: OSMutableNotification? = builder
        mutableNotification?.setExtender(NotificationExtender(6, context, this))

        notificationReceivedEvent?.complete(mutableNotification)
    }
}
