package com.garreno.app.profile

import android.content.Intent
import android.view.View
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The profile tab: the signed-in user's data, its menu and the configs' custom buttons reach their screens. */
class ProfileTest : CatalogTest() {

    @Test
    fun profileShowsTheUserAndItsEntriesReachTheirScreens() {
        start()
        tap(R.id.profileFragment)
        assertShows("Ana Lima", "ana@example.com", "Certificates", "My purchases", "My subscriptions", "Favorites", "Notebook", "Help center")
        // Ana has no calendar and the configs no sign-up page: those entries stay away
        assertFalse(screen(), texts().any { it == "My activity" || it == "Subscribe" })
        // The tab bar stays on the profile: the home tab is one tap away
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)
        tap(R.id.homeFragment)
        assertShows("Your first course")
        tap(R.id.profileFragment)

        for ((link, shown) in listOf("Edit profile" to R.string.delete_account, "Change password" to R.string.change_password_button,
                "Settings" to R.string.log_out)) {
            tap(link)
            assertShows(activity.getString(shown))
            back()
        }
        tap("My subscriptions")
        assertShows("Photography Club")
        back()
        tap("Help center")
        val intent = opened()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(backend.url + "pages/help.html", intent.dataString)

        tap("Notebook")
        assertShows("Notebook")
    }
}
