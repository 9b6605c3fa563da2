/*
 * Handles the system DownloadManager's completion broadcast by looking up the finished download by
 * its ID and turning its final status and failure reason into a stored status code and a message
 * string. On the main dispatcher it then updates the matching stored DownloadItem, rebroadcasts it
 * inside the app under the action "status_" plus the package name, and posts a notification. When
 * the system has no row for that ID, the stored item is instead marked with status 2 and
 * rebroadcast without a notification.
 */
package com.garreno.app.download

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import compat.OreoCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // Get the download ID.
                val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // A missing extra yields the -1 default, so any negative ID ends handling here
                // before the system is queried.
                if (downloadId < 0L)
                    return
                val manager = context!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                //We need to get the status for the download
                val query = DownloadManager.Query().setFilterById(downloadId)
                // The query filters by one ID, so the cursor holds at most that download's row;
                // moveToFirst is false when the system no longer has it.
                val c = manager.query(query)
                var reason = 0
                if (c.moveToFirst()) {
                    val length = c.count
                    if (length > 0) {
                        val statusIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val reasonIndex = c.getColumnIndex(DownloadManager.COLUMN_REASON)
                        // getColumnIndex returns -1 for an absent column, and the 0 fallbacks land
                        // in the else branches below: status 0 ends processing and reason 0 gets
                        // the default message.
                        val downloadStatus = if (statusIndex >= 0) c.getInt(statusIndex) else 0
                        reason = if (reasonIndex >= 0) c.getInt(reasonIndex) else 0
                        // The cursor is closed right after both values are read, before the early
                        // return below can skip it.
                        c.close()
                        // Only finished downloads are reported: 3 = succeeded, 4 = failed
                        val status = when (downloadStatus) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                3
                            }

                            DownloadManager.STATUS_FAILED -> {
                                4
                            }
                            else -> {
                                // Any non-final status, including the 0 fallback, leaves the
                                // stored item, broadcasts and notifications untouched.
                                return
                            }
                        }
                        // Only the failure notification uses this message; it is still computed
                        // for successful downloads but then ignored.
                        var statusMessage = ""
                        // Several reasons share one string resource, and any unlisted reason,
                        // including 0, gets the same text as ERROR_CANNOT_RESUME.
                        when (reason) {
                            DownloadManager.ERROR_CANNOT_RESUME -> {
                                statusMessage = context.getString(2132017457)
                            }

                            DownloadManager.ERROR_DEVICE_NOT_FOUND -> {
                                statusMessage = context.getString(2132018804)
                            }

                            DownloadManager.ERROR_FILE_ALREADY_EXISTS -> {
                                statusMessage = context.getString(2132017590)
                            }

                            DownloadManager.ERROR_FILE_ERROR -> {
                                statusMessage = context.getString(2132018804)
                            }

                            DownloadManager.ERROR_HTTP_DATA_ERROR -> {
                                statusMessage = context.getString(2132017457)
                            }

                            DownloadManager.ERROR_INSUFFICIENT_SPACE -> {
                                statusMessage = context.getString(2132018148)
                            }

                            DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> {
                                statusMessage = context.getString(2132017457)
                            }
                            else -> {
                                statusMessage = context.getString(2132017457)
                            }
                        }
                        // A new scope is made for each broadcast, and launch does not wait, so
                        // onReceive returns before the database lookup and update run.
                        CoroutineScope(Dispatchers.Main).launch {
                            // Only the first item stored for this ID is updated; when none is
                            // stored, nothing is broadcast or notified.
                            val downloadItems = DownloadHelper.getDownloadItems(context, downloadId)

                            if (downloadItems.isEmpty())
                                return@launch
                            val downloadItem = downloadItems[0]
                            downloadItem.download_status = status
                            DownloadHelper.updateDownloadItem(context, downloadItem)

                            val statusIntent = Intent()
                            // The in-app status broadcast is limited to this package by setPackage
                            // and carries the updated item keyed by its class name.
                            statusIntent.action = "status_" + context.packageName
                            statusIntent.setPackage(context.packageName)
                            statusIntent.putExtra(DownloadItem::class.java.name, downloadItem)

                            context.sendBroadcast(statusIntent)

                            val mediaHelper = DownloadNotifications
                            val message = downloadItem.lesson_name.toString()
                            // The notification ID comes from the item's download ID, or 1 when
                            // that is null; toInt keeps only the low 32 bits, so ID 4294967297
                            // posts as 1 and would replace a notification posted under 1.
                            val id: Long = downloadItem.download_ID ?: 1
                            when (status) {
                                3 -> {
                                    val notification =
                                        mediaHelper.createNotification(
                                            context,
                                            context.getString(2132018163),
                                            message
                                        )
                                    val notificationManager =
                                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    // From API 26 a notification needs a registered channel to be
                                    // shown, so the channel is created before notify; creating an
                                    // already existing channel again is allowed.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// if it's runs on API 26 or grater create channel
                                        OreoCompat.prepareChannel()
                                        notificationManager.createNotificationChannel(DownloadNotifications.createNotificationsChannel())
                                    }
                                    notificationManager.notify(id.toInt(), notification)
                                }
                                4 -> {
                                    // Failure notifications show the reason text from above
                                    // instead of the lesson name.
                                    val notification =
                                        mediaHelper.createNotification(
                                            context,
                                            context.getString(2132018162),
                                            statusMessage
                                        )
                                    val notificationManager =
                                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// if it's runs on API 26 or grater create channel
                                        OreoCompat.prepareChannel()
                                        notificationManager.createNotificationChannel(DownloadNotifications.createNotificationsChannel())
                                    }
                                    notificationManager.notify(id.toInt(), notification)
                                }
                            }
                        }

                    }

                } else {
                    c.close()

                    CoroutineScope(Dispatchers.Main).launch { //When the download is not found, update its status in the db and notify the listeners
                        val downloadItems = DownloadHelper.getDownloadItems(context, downloadId)
                        if (downloadItems.isEmpty()) {
                            return@launch
                        }
                        val downloadItem = downloadItems[0]
                        // Status 2 is written when the system has no record of the download; this
                        // path posts no notification.
                        downloadItem.download_status = 2
                        DownloadHelper.updateDownloadItem(context, downloadItem)
                        val statusIntent = Intent()
                        statusIntent.action = "status_" + context.packageName
                        statusIntent.setPackage(context.packageName)
                        statusIntent.putExtra(DownloadItem::class.java.name, downloadItem)
                        context.sendBroadcast(statusIntent)
                    }
                }
            }
            else -> return
        }
    }
}
