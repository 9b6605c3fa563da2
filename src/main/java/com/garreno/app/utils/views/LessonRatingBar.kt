/*
 * Lays out five square star views in a row and colours them through setRating. Each star's click
 * listener is a RatingStarClickListener that holds the bar, a lambda forwarding to onStarClicked,
 * and the star's zero-based position.
 */
package com.garreno.app.utils.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.widgets.RatingStarClickListener
import com.garreno.app.R

/** Five stars; a tap on one selects that many stars and reports the rating to [onStarClicked]. */
class LessonRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onStarClicked: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // 40 dp converted to pixels, so at density 2.0 each star is 80 × 80 px.
        val size = (40 * resources.displayMetrics.density).toInt()
        for (position in 0 until 5) {
            addView(ImageView(context).apply {
                setOnClickListener(RatingStarClickListener(this@LessonRatingBar, { onStarClicked?.invoke(it) }, position))
            }, LayoutParams(size, size))
        }
        setRating(0)
    }

    fun setRating(rating: Int) {
        // Stars before index rating are orange and the rest grey. For example, rating 3 colours
        // positions 0 to 2 and greys 3 and 4; 0 or less greys all, and 5 or more colours all.
        for (position in 0 until childCount) {
            (getChildAt(position) as ImageView).setImageResource(
                if (position < rating) R.drawable.lesson_rating_avg_orange else R.drawable.lesson_rating_avg_gray
            )
        }
    }

    fun selectRating(rating: Int, callback: (Int) -> Unit) {
        setRating(rating)
        callback(rating)
    }
}
