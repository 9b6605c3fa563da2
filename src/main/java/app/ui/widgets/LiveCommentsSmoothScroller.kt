/*
 * Smooth scroller that moves at a fixed time per inch and takes its direction from the
 * LiveCommentsLinearLayoutManager.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import com.garreno.app.utils.views.LiveCommentsLinearLayoutManager

class LiveCommentsSmoothScroller(
    private val manager: LiveCommentsLinearLayoutManager,
    context: Context
) : LinearSmoothScroller(context) {

    private val millisPerInch = 800.0f

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel: at 400 dpi, 800 / 400 = 2 ms per pixel, so a 1000 px scroll
        // takes about 2 s.
        return millisPerInch / displayMetrics.densityDpi
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return manager.computeScrollVectorForPosition(targetPosition)
    }
}
