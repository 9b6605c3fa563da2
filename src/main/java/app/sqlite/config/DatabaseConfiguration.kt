/*
 * Holds the five settings that createOpenHelper in AppUtils passes, unchanged and in this order,
 * to build an open helper.
 */
package app.sqlite.config

import callbacks.NotificationParams
import android.content.Context

class DatabaseConfiguration(
    context: Context, name: String?,
    callback: NotificationParams, multiInstance: Boolean, allowDataLoss: Boolean
)
{
    val context = context
    val name = name
    val callback = callback
    val multiInstance = multiInstance
    val allowDataLoss = allowDataLoss

}
