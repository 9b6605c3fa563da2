package compat

/**
 * Called by DownloadCompleteReceiver before it creates the notification channel on API 26 and up. The
 * call carries no data and returns none; the channel itself comes from DownloadNotifications.
 */
object OreoCompat {
    @JvmStatic
    fun prepareChannel() {
    }
}
