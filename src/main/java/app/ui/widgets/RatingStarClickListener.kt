/*
 * Click listener for one star that asks the rating bar to select a rating, passing the callback
 * along.
 */
package app.ui.widgets

import android.view.View
import com.garreno.app.utils.views.LessonRatingBar

class RatingStarClickListener(
    private val ratingBar: LessonRatingBar,
    private val callback: Function1<Int, Unit>,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Positions 0 to 3 give ratings 1 to 4; any other position, including negative values,
        // selects 5.
        when(position) {
            0 -> ratingBar.selectRating(1, callback)
            1 -> ratingBar.selectRating(2, callback)
            2 -> ratingBar.selectRating(3, callback)
            3 -> ratingBar.selectRating(4, callback)
            else -> ratingBar.selectRating(5, callback)
        }
    }
}
