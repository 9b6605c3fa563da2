package links

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.garreno.app.base.BaseActivity

/** Opens the URLs of actions, purchases and files. */
object UrlOpener {

    /** Opens [url] in the app's Custom Tab (colours and animations set by [BaseActivity]). */
    @JvmStatic
    fun openUrl(activity: FragmentActivity, url: String) {
        (activity as BaseActivity).customTabsBuilder.build().launchUrl(activity, Uri.parse(url))
    }

    /** Hands [url] to the browser. */
    @JvmStatic
    fun openExternalUrl(activity: FragmentActivity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Hands the file at [url] to an app that can show it. */
    @JvmStatic
    fun openFileUrl(url: String, activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
