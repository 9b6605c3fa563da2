package extender

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.garreno.app.R

/** Extends a push notification before OneSignal shows it (kind 6: MyNotificationServiceExtension, in the app's colour). */
class NotificationExtender(private val kind: Int, private val context: Context, private val target: Any) : NotificationCompat.Extender {
    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        when (kind) {
            6 -> builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
        return builder
    }
}
