package gestures

import android.view.GestureDetector
import android.view.MotionEvent
import app.ui.zoom.ImageZoomTouchListener

/** Gestures on a zoomable view besides the pinch; 1: a single tap goes to the listener's GestureHelper. */
class ZoomGestureListener(
    private val target: ImageZoomTouchListener,
    private val kind: Int,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (kind) {
            1 -> target.gestureHelper?.onTap(target.sourceView)
        }
        return true
    }
}
