/*
 * Runs two launch scenarios. With nothing stored, the terms screen must show. After a login made
 * through UserRepository and with the terms marked accepted, the launch must land on the tabs with
 * the bottom navigation and the home item selected.
 */
package com.garreno.app

import android.view.View
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.LoginRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import session.CurrentUser

/** The app starts from its launcher intent and shows the screen its start route picks. */
class AppStartTest : BackendTest() {

    @Test
    fun firstStartShowsTheTermsOfTheConfigs() {
        val activity = AppRunner.launch()
        // The list of visible texts doubles as the failure message, so a wrong screen reports what
        // it actually shows.
        assertTrue(AppRunner.texts(activity).toString(), AppRunner.texts(activity).any { it.startsWith("Terms of use") })
    }

    @Test
    fun loggedInUserStartsOnTheTabsWithTheBottomNavigation() {
        val session = GlobalContext.get().get<CurrentUser>()
        // The login runs against the test backend before launch, and await blocks until the result
        // leaves LOADING. The start route then finds a signed-in user already in the session.
        session.setUser(await(GlobalContext.get().get<UserRepository>().login(LoginRequest("ana@example.com", "secret1"))).data!!)
        session.markTermsAccepted()
        val activity = AppRunner.launch()
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bottomNavigation.visibility)
        assertEquals(R.id.homeFragment, bottomNavigation.selectedItemId)
    }
}
