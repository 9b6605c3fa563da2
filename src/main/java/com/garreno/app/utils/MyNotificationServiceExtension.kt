package com.garreno.app.utils

import extender.NotificationExtender

import android.app.NotificationManager
import android.content.Context

import com.onesignal.d0_2
import com.onesignal.e0_2
import com.onesignal.p0_2

class MyNotificationServiceExtension {

    @JvmField
    var notificationManager: NotificationManager? = null

    fun remoteNotificationReceived(context: Context, notificationReceivedEvent: p0_2?) {
        val notif: e0_2? = notificationReceivedEvent?.d

        // Copy the received notification into a mutable one and attach the extender before it is displayed
        val builder = notif?.let {d0_2().apply {
            q = 1
            a = it.a
            b = it.b
            c = it.c
            d = it.d
            e = it.e
            f = it.f
            g = it.g
            h = it.h
            i = it.i
            j = it.j
            k = it.k
            l = it.l
            m = it.m
            n = it.n
            o = it.o
            p = it.p
            q = it.q
            r = it.r
            s = it.s
            t = it.t
            u = it.u
            v = it.v
            w = it.w
            x = it.x
            y = it.y
            z = it.z
            A = it.A
        } }

        val mutableNotification: e0_2? = builder
        mutableNotification?.a = NotificationExtender(6, context, this)

        notificationReceivedEvent?.a(mutableNotification)
    }
}
