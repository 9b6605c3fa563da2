/*
 * Covers the profile menu's lists. openFromProfile taps the profile tab by id, then the entry by
 * its text. Purchases and certificates open first inside backendDown, so their first load fails
 * and shows "Try again". The retry then runs with the backend up.
 */
package com.garreno.app.home

import android.content.Intent
import com.garreno.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The lists of the profile menu: purchases, certificates and favourite lessons. */
class ProfileListsTest : CatalogTest() {

    private fun openFromProfile(item: String) {
        tap(R.id.profileFragment)
        tap(item)
    }

    @Test
    fun purchasesShowTheBoughtCoursesAndRetryAfterAnError() {
        start()
        backendDown { openFromProfile("My purchases") }
        assertShows("Try again")
        tap("Try again")
        assertShows("Portrait masterclass")
    }

    @Test
    fun certificatesListTheFinishedCoursesAndOpenTheDownloadedFile() {
        signIn()
        completeProduct1()
        launch()
        backendDown { openFromProfile("Certificates") }
        tap("Try again")
        // The date format is not fixed here; any non-space text after "Completed on" is accepted.
        assertTrue(screen(), texts().any { it.matches(Regex("Completed on \\S+")) })
        tap("Photography from scratch")
        val intent = opened()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
    }

    @Test
    fun favouriteLessonsAreListedAndOpen() {
        signIn()
        await(products.favoriteLesson("102"))
        // The favourite set on lesson 102 is removed in finally, so it is undone even when an
        // assertion fails.
        try {
            launch()
            openFromProfile("Favorites")
            tap("Light explained")
            assertShows("Light explained", "Play")
        } finally {
            await(products.removeLessonFromFavorites("102"))
        }
    }
}
