/*
 * Animates a progress bar between two values by setting its progress on each animation frame.
 */
package animation

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

/** Moves [progressBar] from [from] to [to] as the animation runs. */
class ProgressAnimation(
    private val progressBar: ProgressBar,
    private val from: Float,
    private val to: Float,
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        super.applyTransformation(interpolatedTime, t)
        // Example: from 20 to 80 at time 0.5 gives 50; toInt drops any fraction.
        progressBar.progress = (from + (to - from) * interpolatedTime).toInt()
    }
}
