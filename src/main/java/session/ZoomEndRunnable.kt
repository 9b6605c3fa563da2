package session

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ui.zoom.ImageZoomTouchListener

/** Runs when a zoomed view has flown back to its place; 19: the copy and its backdrop go, the view shows again. */
class ZoomEndRunnable(
    private val target: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            19 -> {
                val listener = target as ImageZoomTouchListener
                val decorView = (listener.host.context as Activity).window.decorView as ViewGroup
                decorView.removeView(listener.backdrop)
                decorView.removeView(listener.zoomedImage)
                listener.sourceView.visibility = View.VISIBLE
                listener.zoomedImage = null
                listener.touchState = 0
                listener.animating = false
                @Suppress("DEPRECATION")
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }
}
