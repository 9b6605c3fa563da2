/*
 * Checks product 2's screen and the finished first product through CatalogTest's taps. icon reads
 * the drawable resource that an image view was created from. dialog returns the dump of the latest
 * dialog and dismisses it, so the next dialog() reads a new one. favourite asks the backend for
 * product 2's flag, so favourite taps are checked against server state rather than the icon alone.
 */
package com.garreno.app.home

import android.widget.ImageView
import com.garreno.app.AppRunner
import com.garreno.app.R
import com.garreno.persistence.model.RateLessonRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProductDetailTest : CatalogTest() {

    private fun icon(id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId
    private fun dialog() = AppRunner.describe(ShadowDialog.getLatestDialog().window!!.decorView).also { ShadowDialog.getLatestDialog().dismiss() }
    private fun favourite() = await(products.getProductDetail("2")).data!!.favorite

    @Test
    fun productShowsItsHeaderModulesAndLessonsAndItsButtonsWork() {
        signIn()
        // Lesson 202 is rated 4 before launch so the product shows "4,0" as its rating.
        await(products.rateLesson(RateLessonRequest(mediaItemId = 202, rating = 4)))
        launch()
        tap(cards("Courses")[0])
        assertShows("Portrait masterclass", "Handbook", "Start", "0 of 3 lessons", "4,0", "Theory", "0/2", "Check yourself", "0/1", "Posing guide")
        tap("Posing guide")
        assertShows("Posing guide", "Open page")
        back()
        tap("Check yourself")
        assertShows("Final quiz")
        // After the "Check yourself" tap, the "Posing guide" row is no longer among the texts.
        assertFalse("Posing guide" in texts())

        tap(R.id.favoriteBtn)
        assertEquals(true, favourite())
        assertEquals(R.drawable.ic_favorite_on, icon(R.id.favoriteIcon))
        tap(R.id.favoriteBtn)
        assertEquals(false, favourite())

        tap(R.id.certificateBtn)
        assertTrue(dialog().contains("Certificate unavailable"))
        tap(R.id.infoBtn)
        assertShows("Portrait masterclass", "People and light", "Portraits step by step.")
        back()
        tap("Start")
        assertShows("Handbook", "Open file")
    }

    @Test
    fun aFinishedCourseOpensItsCertificateAndALockedLessonSaysWhyItWaits() {
        signIn()
        launch()
        tap("Start")
        // Its lessons finished while the next one is open: back on the product, the progress is the new one
        tap(R.id.contentBtn)
        completeProduct1()
        back()
        assertShows("Photography from scratch", "2 of 2 lessons")
        assertEquals(R.drawable.ic_certificate_available, icon(R.id.certificateIcon))
        tap(R.id.certificateBtn)
        settle()
        // The available certificate opens an outside activity whose type is application/pdf.
        assertEquals("application/pdf", opened().type)
        back()
        tap(cards("Courses")[0])
        tap("Check yourself")
        tap("Final quiz")
        // A locked lesson shows a dialog instead of opening.
        assertTrue(dialog().contains("Not available yet"))
    }
}
