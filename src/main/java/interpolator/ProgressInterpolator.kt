package interpolator

import android.view.animation.Interpolator

/** Starts fast and slows down towards the end. */
class ProgressInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = 1f - (1f - input) * (1f - input)
}
