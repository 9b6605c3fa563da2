/*
 * Gives every item the same offsets: 16 dp left and right, 6 dp on top and 30 dp below.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media2.dpToPx

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Converted once, at construction.
     */
    private val spacing: Int = 16.dpToPx()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
        outRect.top = 6.dpToPx()
        outRect.bottom = 30.dpToPx()
    }
}
