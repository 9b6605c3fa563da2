/*
 * Checks that the private tag visible to the default account opens its own screen, which lists
 * only that tag's posts. Its posts lead to the post detail or, for the live one, to the live
 * screen. destination() reads the activity-level nav host, so these screens are checked at that
 * level. back() must return to the list with its posts still shown.
 */
package com.garreno.app.community

import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class PrivateTagPostsTest : CatalogTest() {

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun aPrivateTagShowsOnlyItsOwnPostsWhichOpenTheirDetailOrTheLive() {
        // Ana is a producer: the community's tags include the private "Staff room"
        start()
        tap(R.id.communityFragment)
        tap("Staff room")
        assertEquals(R.id.privateTagPostsFragment, destination())
        assertShows("Grading guide for assignment 1", "Staff meeting")
        // A post of the General tag must not be listed here.
        assertFalse("Welcome! Introduce yourself here." in texts())

        tap("Grading guide for assignment 1")
        assertEquals(R.id.postDetailFragmentV2, destination())
        back()
        tap("Staff meeting")
        assertEquals(R.id.liveFragment, destination())
        back()
        assertShows("Grading guide for assignment 1", "Staff meeting")
    }
}
