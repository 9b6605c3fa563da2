package utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens a link in the app that handles it (the browser for web pages). */
fun openUrl(url: String, activity: Activity) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
