/*
 * Opens Settings from the profile tab, checks that a page button starts a VIEW intent, and checks
 * that log out clears both the in-memory session and the stored user before the sign-in screen
 * shows.
 */
package com.garreno.app.profile

import android.content.Intent
import app.glide.SecureStorage
import com.garreno.app.R
import com.garreno.app.auth.authScreen
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.persistence.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import session.CurrentUser

/** Settings from the profile: the configs' buttons run their actions; log out ends the session. */
class SettingsTest : CatalogTest() {

    /**
     * Each test enters through here: start(), the profile tab, then its settings entry.
     */
    private fun openSettings() {
        start()
        tap(R.id.profileFragment)
        tap(R.id.settings)
    }

    @Test
    fun settingsButtonsOpenTheirPages() {
        openSettings()
        assertShows("Settings", "Terms of use", "Privacy policy", "Log out")
        tap("Privacy policy")
        val intent = opened()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the end of the URL is checked, since its start is the backend's base URL.
        assertTrue(intent.dataString, intent.dataString!!.endsWith("pages/privacy.html"))
    }

    @Test
    fun logOutClearsTheSessionAndShowsSignIn() {
        openSettings()
        tap("Log out")
        val session = GlobalContext.get().get<CurrentUser>()
        assertFalse(session.isLoggedIn())
        // The persisted copy under "logged_user" is gone too, not only the in-memory session.
        assertNull(GlobalContext.get().get<SecureStorage>().get(User::class.java, "logged_user"))
        assertTrue(screen(), authScreen(activity) is LoginFragment)
    }
}
