/*
 * Builds the app's alert notifications and the channel they are posted on. Both use the id
 * "channel_notifications", which DownloadNotifier also posts to, so the channel created here
 * governs its progress notifications too.
 */
package com.garreno.app.download

import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garreno.app.R

/**
 * The download notifications: what MediaHelper kind 20 (createNotification) and
 * NotificationHelper.createNotificationsChannel did inside those merged classes.
 */
object DownloadNotifications {
    fun createNotification(context: Context, title: String?, text: String?): Notification {
        val builder = NotificationCompat.Builder(context, "channel_notifications")
        // A null title falls back to the app name. An empty or null text adds no body, while a
        // non-empty one is also shown expanded through BigTextStyle.
        builder.setContentTitle(title ?: context.getString(R.string.app_name))
        if (!text.isNullOrEmpty()) {
            builder.setContentText(text)
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        builder.setSmallIcon(R.drawable.notification_logo_transparent)
        builder.setAutoCancel(true)
        // High priority and DEFAULT_ALL take effect below API 26; from 26 on, the channel's
        // importance decides.
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.color = ContextCompat.getColor(context, R.color.primaryColor)
        builder.setDefaults(Notification.DEFAULT_ALL)
        return builder.build()
    }

    /**
     * Callers must check for API 26 first, as DownloadNotifier does. The importance is passed as
     * the raw value 4.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationsChannel(): NotificationChannel =
        NotificationChannel("channel_notifications", "notifications", 4)
}
