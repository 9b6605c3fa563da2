/*
 * Drives a lesson's screen in Robolectric through two flows: turning the favourite on and off, and
 * rating the lesson. The favourite state is read from the resource the icon's drawable was made
 * from. The same state is checked again after reopening the lesson from the profile's Favorites
 * list. The rating flow opens a dialog from the shown average and taps a star, which is a child of
 * the dialog's rating bar. Relaunching the app then shows how the average combines each account's
 * latest rating.
 */
package com.garreno.app.lessons

import android.widget.ImageView
import com.garreno.app.AppRunner
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.utils.views.LessonRatingBar
import com.garreno.persistence.model.RateLessonRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Favourite and rating of a lesson, from its screen. */
class LessonRatingTest : CatalogTest() {

    /**
     * Robolectric's shadow records which resource the drawable came from, so the on and off states
     * are compared by resource id rather than by pixels.
     */
    private fun favouriteIcon() = shadowOf(activity.findViewById<ImageView>(R.id.favorite_icon).drawable).createdFromResId

    @Test
    fun aLessonIsFavouritedFromItsScreenListedInTheProfileAndUnfavourited() {
        start()
        tap(cards("Courses")[0])
        tap("Posing guide")
        assertEquals(R.drawable.ic_favorite_off, favouriteIcon())
        tap(R.id.favorite_icon)
        assertEquals(R.drawable.ic_favorite_on, favouriteIcon())
        back()
        back()
        tap(R.id.profileFragment)
        tap("Favorites")
        tap("Posing guide")
        assertEquals(R.drawable.ic_favorite_on, favouriteIcon())
        tap(R.id.favorite_icon)
        assertEquals(R.drawable.ic_favorite_off, favouriteIcon())
        back()
        // Once unfavourited, the lesson is no longer listed when Favorites shows again.
        assertFalse(screen(), "Posing guide" in texts())
    }

    /**
     * Child 0 is the lowest star. The averages below show that child 3 gives a rating of 4.
     */
    private fun star(position: Int) =
        ShadowDialog.getLatestDialog().findViewById<LessonRatingBar>(R.id.rating_bar).getChildAt(position)

    @Test
    fun aLessonIsRatedFromItsScreenAndItsAverageCountsEachUsersLatestRating() {
        signIn("bruno@example.com", "secret2")
        // A rating of 2 from the signed-in second account is sent before the app starts, so the
        // lesson opens showing an average of "2,0".
        await(products.rateLesson(RateLessonRequest(mediaItemId = 102, rating = 2)))
        start()
        tap("Light explained")
        tap("2,0")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppRunner.describe(dialog.window!!.decorView).contains("Rate this lesson"))
        tap(star(3))
        assertFalse(dialog.isShowing)
        launch()
        tap("Light explained")
        // (2 + 4) / 2 = 3, so tapping star 3 sent a rating of 4.
        tap("3,0")
        tap(star(0))
        launch()
        tap("Light explained")
        // (2 + 1) / 2 = 1.5, because this account's 1 replaces its earlier 4. Counting both
        // ratings would give (2 + 4 + 1) / 3 ≈ 2.33.
        assertShows("1,5")
    }
}
