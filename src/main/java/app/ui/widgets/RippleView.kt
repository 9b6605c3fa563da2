package app.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.garreno.app.utils.views.RippleBackground

/**
 * Draws a circle with the ripple background's paint.
 */
class RippleView(
    private val background: RippleBackground,
    context: Context
) : View(context) {

    override fun onDraw(canvas: Canvas) {
        val width = width
        val height = height
        // Half of the smaller dimension between width & height is the circle's center
        canvas.drawCircle(((if (width > height) height else width) / 2).toFloat(),
            ((if (width > height) height else width) / 2).toFloat(),
            100F, background.paint)
    }

    init {
        // Start hidden
        visibility = INVISIBLE
        }
}
