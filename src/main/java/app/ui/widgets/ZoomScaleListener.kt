/*
 * Pinch listener that applies zoom to one of three view types chosen by kind: 0 is a
 * PinchRecyclerView, 1 a PreviewView, 2 a TouchImageView. The ViewGroup constructor takes kind
 * from the caller, so it must match the view's real class or the casts throw. The TouchImageView
 * constructor always uses kind 2. Only kind 2 sets w on begin and may post a corrective animation
 * when the gesture ends.
 */
package app.ui.widgets

import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import com.garreno.app.utils.views.PinchRecyclerView
import com.ortiz.touchview.ImageActionState
import com.ortiz.touchview.TouchImageView
import kotlin.math.max
import kotlin.math.min
import zoom.ZoomAnimation

// Scale gesture listener shared by the zoomable views
class ZoomScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener {

    private val kind: Int
    private val target: View

    /**
     * Kind must be 0 or 1 here, matching the group's class; any other value reaches the
     * TouchImageView branch in onScale.
     */
    constructor(target: ViewGroup, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    constructor(view: TouchImageView) : super() {
        kind = 2
        target = view
    }

    /**
     * Kind 2 sets w to ZOOM and returns true so the detector continues. Other kinds return
     * SimpleOnScaleGestureListener's default, which is also true.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return when (kind) {
            2 -> {
                (target as TouchImageView).w = ImageActionState.ZOOM
                true
            }
            else -> super.onScaleBegin(detector)
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
            return when (kind) {
                0 -> {
                    val recyclerView = target as PinchRecyclerView
                        // Each event's factor multiplies the stored scale, which is then clamped
                        // to 1–3; for example, 2.5 × 1.4 = 3.5 is clamped to 3.
                        recyclerView.scaleFactor *= detector.scaleFactor
                        // Don't let the object get too small or too large.
                        recyclerView.scaleFactor = max(1.0f, min(recyclerView.scaleFactor, 3.0f))

                        // Translation limits at the current scale
                        recyclerView.maxTranslateX =
                            (recyclerView.viewWidth - recyclerView.scaleFactor * recyclerView.viewWidth)
                        // For a 1000 px tall view at scale 2 this is 1000 − 2000 = −1000, so the
                        // limit is zero or negative at every allowed scale.
                        recyclerView.maxTranslateY =
                            (recyclerView.viewHeight - recyclerView.scaleFactor * recyclerView.viewHeight)
                        recyclerView.invalidate()
                    // Returning true makes the detector measure the next factor from this event,
                    // so multiplying per event yields the total zoom.
                    true
                }
                1 -> {
                    target as PreviewView
                    true
                }
                else -> {
                    val touchImageView = target as TouchImageView
                    // Scale the image around the gesture's focus point
                    touchImageView.s(
                        detector.scaleFactor.toDouble(),
                        detector.focusX,
                        detector.focusY,
                        true
                    )
                    true
                }
            }
        }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        when (kind) {
            2 -> {
                super.onScaleEnd(detector)
                // Animate back into the allowed zoom range
                val touchImageView = target as TouchImageView
                // w is reset to NONE before any corrective animation is posted.
                touchImageView.w = ImageActionState.NONE
                // The animation target is B when p is above B, otherwise y when p is below y; if p
                // lies between them nothing is posted, and if both tests hold, B is used.
                val fixTransX = touchImageView.p > touchImageView.B
                val fixTransY = touchImageView.p < touchImageView.y

                if (fixTransX || fixTransY) {
                    val targetZoom = if (fixTransX) touchImageView.B else touchImageView.y
                    // Posted to run on the next animation frame, with L / 2 and M / 2 as its point
                    // arguments.
                    touchImageView.postOnAnimation(
                        ZoomAnimation(
                            touchImageView, targetZoom,
                            touchImageView.L / 2, touchImageView.M / 2, true
                        )
                    )
                }
            }
            else -> {
                super.onScaleEnd(detector)
            }
        }
    }
}
