package support

import android.view.View

/** Told when the user taps a zoomable view. */
fun interface GestureHelper {
    fun onTap(view: View)
}
