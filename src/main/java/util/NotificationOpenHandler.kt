package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.garreno.app.ui.MainActivity
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

/**
 * Opens the app when the user taps a push notification; the notification's link becomes the activity's
 * data, which MainActivity hands on as a deep link, and its data the extras that name the screen to open.
 */
class NotificationOpenHandler(private val context: Context, private val kind: Int) : OneSignal.OSNotificationOpenedHandler {
    override fun notificationOpened(result: OSNotificationOpenedResult) {
        when (kind) {
            0 -> {
                val intent = Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    result.notification.launchURL?.let { data = Uri.parse(it) }
                    // The notification's data ("screen", "id", "comment_id") becomes extras, which
                    // MainActivity.resolveNotificationDirection reads
                    result.notification.additionalData?.let { extras ->
                        extras.keys().forEach { key -> putExtra(key, extras.opt(key)?.toString()) }
                    }
                }
                context.startActivity(intent)
            }
        }
    }
}
