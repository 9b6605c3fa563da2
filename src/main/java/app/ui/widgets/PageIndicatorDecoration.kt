package app.ui.widgets

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R

class PageIndicatorDecoration
    : RecyclerView.ItemDecoration() {
    private val dotSize: Int
    private val dotSpacing: Float
    private val lineLength: Float
    private val spacing: Float
    private val interpolator: AccelerateDecelerateInterpolator
    private val paint: Paint

    init {
        val density = Resources.getSystem().displayMetrics.density
        dotSize = (8 * density).toInt()
        dotSpacing = 5 * density
        lineLength = 10 * density
        spacing = dotSpacing
        interpolator = AccelerateDecelerateInterpolator()
        paint = Paint()
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 6 * density
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isAntiAlias = true
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // Calculate the left offset for the first dot
        val itemCount = parent.adapter!!.itemCount
        val total = (itemCount - 1) * dotSpacing + lineLength
        val left = (parent.width - (total + (if (itemCount <= 0) 0 else itemCount - 1) * spacing)) / 2.0f

        // Find the first visible item
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activeChild = layoutManager.findFirstVisibleItemPosition()
        if (activeChild == RecyclerView.NO_POSITION) {
            return
        }

        // How far the first visible item has scrolled off to the left, eased by the interpolator
        val activeView = layoutManager.findViewByPosition(activeChild)!!
        val progress = activeView.left * -1
        val width = activeView.width
        val interpolatorProgress =
            interpolator.getInterpolation(progress.toFloat() / width)

        // Vertical position of the dots
        val top: Float = parent.height - dotSize / 2.0f

        // Draw all the dots first
        paint.color = ContextCompat.getColor(parent.context,
            R.color.pagination_color)
        var dotLeft = left
        for (i in 0 until itemCount) {
            val dotWidth: Float
            // Don't draw the active dot yet - the for loop is just to iterate
            if (i != activeChild) {
                // Draw regular dot
                dotWidth = dotSpacing + spacing
                canvas.drawCircle(dotLeft, top, 1f, paint)
            } else {
                // Leave room for the active line
                dotWidth = lineLength + 2 * spacing
            }
            dotLeft += dotWidth
        }

        // Draw the active indicator
        paint.color = ContextCompat.getColor(parent.context,
            R.color.purple_500)
        val dotWidth = dotSpacing + spacing
        // The line shrinks from the left while the active page scrolls away
        if (interpolatorProgress == 0.0f) {
            val lineLeft = left + dotWidth * activeChild
            canvas.drawLine(lineLeft, top, lineLeft + lineLength, top, paint)
        } else {
            val lineLeft = left + dotWidth * activeChild + lineLength * interpolatorProgress
            canvas.drawLine(lineLeft, top, left + dotWidth * activeChild + lineLength, top, paint)
        }
    }
}
