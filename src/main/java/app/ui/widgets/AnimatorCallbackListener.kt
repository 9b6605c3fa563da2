/*
 * One animator listener serves several unrelated targets. The kind number given at construction
 * picks the behaviour, and the untyped target is cast to the class that kind expects. Kind and
 * target type must agree: a mismatch throws ClassCastException on the first callback that handles
 * that kind. Any callback without a branch for the current kind falls through to
 * AnimatorListenerAdapter's empty default. End handling is split between the two onAnimationEnd
 * overloads, which are linked through the framework's default forwarding.
 */
package app.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.core.view.j0_2
import androidx.transition.z_2
import androidx.vectordrawable.graphics.drawable.c_2
import androidx.vectordrawable.graphics.drawable.f_2
import com.pspdfkit.ui.PdfOutlineView
import com.pspdfkit.ui.PdfReaderView
import com.pspdfkit.ui.PdfThumbnailGrid
import listeners.OverlayRemovalListener
import overlay.OverlayState

/**
 * Animator listener that handles start, end and cancel callbacks
 * depending on its kind.
 */
class AnimatorCallbackListener(
    private val target: Any?,
    private val kind: Int
) : AnimatorListenerAdapter() {

    /**
     * Fixes kind at 2, so the j0_2 receives the start, end and cancel forwards; the view argument
     * is not stored.
     */
    constructor(listener: j0_2?, view: View?) : this(listener, 2)

    /**
     * Only kinds 1 and 2 react to cancel. Kind 1 clears the same two fields here as in its end
     * branch, so the layout ends up in the same state whether the animation finishes or is
     * cancelled.
     */
    override fun onAnimationCancel(animation: Animator) {
        when(kind) {
            1 -> {
                val appCompatActionBarOverlayLayout: ActionBarOverlayLayout = target as ActionBarOverlayLayout
                appCompatActionBarOverlayLayout.x = null
                appCompatActionBarOverlayLayout.k = false
            }
            2 -> {
                val listener = target as j0_2
                listener.onAnimationCancel()
            }
            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    /**
     * On API 26 and later the framework calls this two-argument form. For every kind except 0,
     * super forwards to the single-argument onAnimationEnd below, so their end handling lives
     * there.
     */
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        when(kind) {
            0 -> {
                val callback: OverlayState = target as OverlayState
                // Because the overlay is set to null after removal, a second end call finds null
                // and does nothing.
                val overlay: View? = callback.overlay as View?
                if (overlay != null) {
                    (callback.container as ViewGroup).removeView(overlay)
                    // The removal listener is told only after the view has left its container, and
                    // it receives the removed view.
                    val drawable: OverlayRemovalListener? = callback.removalListener as OverlayRemovalListener?
                    drawable?.onOverlayRemoved(overlay)
                    callback.overlay = null
                }

            }
            else -> {
                super.onAnimationEnd(animation, isReverse)
            }
        }
    }

    /**
     * Only kinds 2 and 4 act on start: kind 2 calls a() on the j0_2, and kind 4 notifies each c_2
     * callback.
     */
    override fun onAnimationStart(animation: Animator) {
        when(kind) {
            2 -> {
                val listener = target as j0_2
                listener.a()
            }
            4 -> {
                val animatable2Compat: f_2 = target as f_2
                // Iterates a copy of f, so a callback that adds or removes callbacks during
                // dispatch cannot disturb the loop. Each element must be a c_2.
                val callbacks = ArrayList(animatable2Compat.f)
                for (i in callbacks.indices) {
                    val cb = callbacks[i] as c_2
                    cb.onAnimationStart(animatable2Compat)
                }
            }
            else -> {
                super.onAnimationStart(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when(kind) {
            1 -> {
                val appCompatActionBarOverlayLayout: ActionBarOverlayLayout = target as ActionBarOverlayLayout
                appCompatActionBarOverlayLayout.x = null
                appCompatActionBarOverlayLayout.k = false
            }
            2 -> {
                val listener = target as j0_2
                listener.onAnimationEnd()
            }
            3 -> {
                val listener: z_2 = target as z_2
                listener.end()
                // Unregisters itself after ending the z_2, so later runs of the same animator do
                // not call end again.
                animation.removeListener(this)
            }
            4 -> {
                val animatable2Compat: f_2 = target as f_2
                val callbacks = ArrayList(animatable2Compat.f)
                for (i in callbacks.indices) {
                    val cb = callbacks[i] as c_2
                    cb.onAnimationEnd(animatable2Compat)
                }
            }
            5 -> {
                val view: PdfOutlineView = target as PdfOutlineView
                // The view is hidden only while its d flag is false; otherwise its visibility is
                // left as it is.
                if (!view.d) {
                    super.onAnimationEnd(animation)
                    view.visibility = View.INVISIBLE
                }
            }
            6 -> {
                val readerView: PdfReaderView = target as PdfReaderView
                if (!readerView.c) {
                    super.onAnimationEnd(animation)
                    readerView.visibility = View.INVISIBLE
                }
            }
            7 -> {
                val grid: PdfThumbnailGrid = target as PdfThumbnailGrid
                // Detaches the adapter from p, hides the grid, and clears the ViewPropertyAnimator
                // listener so later animate() calls on the grid do not reach this listener.
                grid.p.adapter = null
                grid.visibility = View.INVISIBLE
                grid.animate().setListener(null)
            }
            else -> {
                super.onAnimationEnd(animation)
            }
        }
    }
}
