/*
 * Builds and posts one ongoing progress notification per download on the "channel_notifications"
 * channel, and first makes sure that channel exists on API 26 and newer. Repeated calls with the
 * same lesson id replace that notification rather than adding another.
 */
package com.garreno.app.di.download

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.garreno.app.R
import com.garreno.app.download.DownloadNotifications
import com.garreno.persistence.model.DownloadItem

/** Shows the progress of a download in a notification of its own (id = lesson id). */
class DownloadNotifier {
    /** [percent] -1 means the size is unknown. */
    fun notify(context: Context, name: String?, lessonId: Int?, percent: Int, item: DownloadItem) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(DownloadNotifications.createNotificationsChannel())
        }
        // setOnlyAlertOnce keeps later progress updates of the same notification silent, and a
        // negative percent turns the bar indeterminate.
        val notification = NotificationCompat.Builder(context, "channel_notifications")
            .setSmallIcon(R.drawable.notification_logo_transparent)
            .setContentTitle(name)
            .setProgress(100, percent, percent < 0)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build()
        // A null lesson id falls back to id 0, so all such downloads share one notification.
        notificationManager.notify(lessonId ?: 0, notification)
    }
}
