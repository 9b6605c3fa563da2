/*
 * Animator listener whose behaviour is chosen by kind, with target and extra cast to the types
 * that kind expects. Kind 0 strips all listeners on cancel. Kind 1 applies extra as the view's
 * clip rectangle at end. Any other kind calls d(1.0f) on the u0's field a and then passes the view
 * and the u0 to p0_2.e.
 */
package app.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.core.view.p0_2
import androidx.core.view.u0
import animations.AnimationOwner
import overlay.OverlayState

class AnimatorEndListener(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when(kind) {
            0 -> {
                animation.removeAllListeners()
            }
            else -> {
                super.onAnimationCancel(animation)
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when(kind) {
            0 -> {
                val view = (extra as OverlayState).view as View?
                target as AnimationOwner
                view as ImageView?
            }
            1 -> {
                val view: View = target as View
                // A null extra removes the view's clip bounds.
                view.clipBounds = extra as Rect?
            }
            else -> {
                val listener = target as u0
                // d(1.0f) runs before p0_2.e is called with the view.
                listener.a.d(1.0f)
                p0_2.e(extra as View?, listener)
            }
        }
    }
}
