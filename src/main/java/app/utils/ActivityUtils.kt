package app.utils

import androidx.fragment.app.FragmentActivity
import app.media2.hideKeyboard

object ActivityUtils {

    /** A new screen was shown: the keyboard of the previous one is closed. */
    @JvmStatic
    fun onNavigated(activity: FragmentActivity) {
        activity.hideKeyboard()
    }
}
