/*
 * Checks the home screen for the seeded accounts: its header, toolbar icons and category rows. It
 * also checks how tag chips, back, favourites, a failing backend and the menu change those rows.
 * shownRows keeps the titles of [rows] that appear among the screen texts, in the order of [rows].
 * Comparisons therefore check which rows are shown, not their order on screen. Each step uses
 * CatalogTest's tap and settle.
 */
package com.garreno.app.home

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.AppRunner
import com.garreno.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : CatalogTest() {

    private val rows = listOf("Start here", "Free lessons", "Courses")
    private fun shownRows() = rows.filter { it in texts() }
    /**
     * Taps the first child of the sections list, which the tests use to drop the selected tag.
     */
    private fun clearChip() = tap(activity.findViewById<RecyclerView>(R.id.sections).getChildAt(0))

    @Test
    fun homeShowsItsHeaderAndButtonsAndCategoryRowsThatTagChipsFilter() {
        start()
        // Ana bought the course the highlight sells: the home has no highlight, so the header is the main cover card
        assertShows("Photography from scratch", "Your first course", "Start", "Welcome", "Light explained")
        // All four toolbar icons must be visible.
        for (id in listOf(R.id.iconCast, R.id.navDownload, R.id.navAlert, R.id.MenuButton))
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        // createdFromResId gives the drawable resource the bell image was built from; Ana's bell
        // must be the active one.
        assertEquals(R.drawable.ic_notifications_active, shadowOf(activity.findViewById<ImageView>(R.id.navAlert).drawable).createdFromResId)
        assertEquals(rows, shownRows())
        // Courses holds two cards with no tag selected. With "My courses" selected it keeps one
        // card and the Free lessons row disappears.
        assertEquals(2, cards("Courses").size)

        tap("My courses")
        assertEquals(listOf("Start here", "Courses"), shownRows())
        assertEquals(1, cards("Courses").size)
        clearChip()
        assertEquals(rows, shownRows())
        assertShows("My courses", "Favourites")
    }

    @Test
    fun carouselHeaderForWhoHasNotBoughtTheHighlightedCourseAndItsButtonOpensTheCourse() {
        start("bruno@example.com", "secret2")
        assertShows("Portrait masterclass", "People and light, step by step")
        tap("See the course")
        assertShows("Portrait masterclass", "Handbook", "Theory")
    }

    @Test
    fun backClearsTheSelectedTagAndTheFavouritesTagKeepsFavouriteCourses() {
        signIn()
        // Course 3 is favourited through the repository before launch, so the first home load
        // already includes it.
        await(products.favoriteProduct("3"))
        launch()
        tap("Favourites")
        assertEquals(listOf("Courses"), shownRows())
        assertEquals(1, cards("Courses").size)
        // Unfavourited on its screen, the course leaves the row at once and the empty chip says so
        tap(cards("Courses")[0])
        tap(R.id.favoriteBtn)
        back()
        // With no favourite left, no row title remains and the empty text shows.
        assertEquals(emptyList<String>(), shownRows())
        assertShows("No courses here yet.")
        // A second back clears the selected tag, which brings all three rows back.
        back()
        assertEquals(rows, shownRows())
    }

    @Test
    fun theCachedHomeShowsWhenTheBackendFails() {
        start()
        // The first launch loads the home with the backend up. The relaunch inside backendDown
        // must then show the same rows while every call fails.
        AppRunner.close()
        backendDown { launch() }
        assertEquals(rows, shownRows())
        assertShows("Your first course")
    }

    @Test
    fun homeMenuListsItsItemsAndAnItemRunsItsAction() {
        start()
        tap(R.id.MenuButton)
        assertShows("More", "Help", "Night photography")
        tap("Night photography")
        assertShows("Night photography", "Long exposure", "Tripod basics")
        back()
        tap("Help")
        // "Help" opens an outside activity whose data is this URL.
        assertEquals("https://help.example/", opened().dataString)
    }
}
