package com.garreno.app.home

import android.widget.ImageView
import com.garreno.app.AppRunner
import com.garreno.app.R
import com.garreno.persistence.model.RateLessonRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ProductDetailTest : CatalogTest() {

    private fun icon(id: Int) = shadowOf(activity.findViewById<ImageView>(id).drawable).createdFromResId
    private fun favourite() = await(products.getProductDetail("2")).data!!.favorite

    @Test
    fun productShowsItsHeaderModulesAndLessonsAndItsButtonsWork() {
        signIn()
        await(products.rateLesson(RateLessonRequest(mediaItemId = 202, rating = 4)))
        launch()
        tap(cards("Courses")[0])
        assertTrue(texts().containsAll(listOf("Portrait masterclass", "Handbook", "Start", "0 of 3 lessons", "4,0", "Theory", "0/2",
            "Check yourself", "0/1", "Posing guide")))
        tap("Check yourself")
        assertTrue("Final quiz" in texts() && "Posing guide" !in texts())

        tap(R.id.favoriteBtn)
        assertEquals(true, favourite())
        assertEquals(R.drawable.ic_favorite_on, icon(R.id.favoriteIcon))
        tap(R.id.favoriteBtn)
        assertEquals(false, favourite())

        tap(R.id.certificateBtn)
        assertTrue(AppRunner.describe(ShadowDialog.getLatestDialog().window!!.decorView).contains("Certificate unavailable"))
        ShadowDialog.getLatestDialog().dismiss()

        tap(R.id.infoBtn)
        assertTrue(texts().containsAll(listOf("Portrait masterclass", "People and light", "Portraits step by step.")))
        back()
        tap("Start")
        assertTrue(texts().containsAll(listOf("Handbook", "Open")))
        back()
        tap("Final quiz")
        assertTrue(texts().containsAll(listOf("Final quiz", "Start quiz")))
    }
}
