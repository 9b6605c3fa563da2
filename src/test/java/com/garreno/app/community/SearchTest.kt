/*
 * Runs searches from the search tab by setting the field and firing the keyboard's search action.
 * It checks the results on screen and the server's search log, read through backend.searches().
 */
package com.garreno.app.community

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SearchTest : CatalogTest() {

    private fun search(word: String) = activity.findViewById<EditText>(R.id.searchInput).run {
        setText(word)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
    }

    @Test
    fun aWordFindsTheCoursesNamedWithItAndOneOpensFromTheList() {
        start()
        tap(R.id.navSearch)
        // An empty query asks the server nothing
        search("  ")
        // Blank input must not reach the server, so the log stays empty.
        assertEquals(0, backend.searches().size)

        search("photo")
        assertShows("Search", "Photography from scratch", "Night photography")
        assertFalse("Portrait masterclass" in texts())
        search("zebra")
        assertShows("Nothing found.")

        search("photo")
        tap("Night photography")
        assertShows("Night photography", "Tripod basics")
        // Opening a result from the list records a click of kind product on the most recent logged
        // search.
        assertEquals("product", backend.searches().last().get("clicked").asString)
    }
}
