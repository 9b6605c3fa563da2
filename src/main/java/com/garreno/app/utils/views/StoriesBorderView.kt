/*
 * Paints the app background colour over the four corners outside a 30dp-radius rounded rectangle
 * that fills the view. The inside stays unpainted, so the view acts as a rounded-corner mask.
 */
package com.garreno.app.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat.getColor
import app.media2.dpToPx
import com.garreno.app.R

class StoriesBorderView : View {
    private val path = Path()
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path.apply {
            reset()
            addRoundRect(
                0f, 0f, width.toFloat(), height.toFloat(), dpToPx(30).toFloat(),
                dpToPx(30).toFloat(),
                Path.Direction.CW
            )
            // The inverse fill type makes the clip cover everything outside the rounded rectangle
            // rather than inside it.
            fillType = Path.FillType.INVERSE_EVEN_ODD
        }
        canvas.clipPath(path)
        canvas.drawColor(getColor(context, R.color.colorAppBackground))

    }
}
