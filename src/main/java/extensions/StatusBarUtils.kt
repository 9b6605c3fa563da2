package extensions

import android.graphics.Color
import androidx.fragment.app.Fragment

object StatusBarUtils {

    /**
     * Lets the sign-in screen draw under a see-through status bar; AuthFragment.onStop gives the bar its
     * colorPrimary back.
     */
    @JvmStatic
    fun setTransparentStatusBar(fragment: Fragment) {
        fragment.requireActivity().window.statusBarColor = Color.TRANSPARENT
    }
}
