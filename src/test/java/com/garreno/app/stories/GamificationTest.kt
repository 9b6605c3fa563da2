/*
 * Checks the gamification screen, a separate activity that the test builds directly with
 * Robolectric after start(). The ranking and rules come from the backend's gamification routes.
 * The compose rule brings no content of its own and only queries the Compose tree of the activity
 * that was built. The failure test runs entirely inside backendDown and expects the generic toast
 * for each load.
 */
package com.garreno.app.stories

import android.content.Intent
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import br.com.alvebex.gamification.GamificationActivity
import com.garreno.app.AppRunner
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class GamificationTest : CatalogTest() {

    /**
     * An empty compose rule sets no content; its finders search whatever Compose activity the test
     * builds afterwards.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Signed in, the gamification screen started by its intent, as the host would (nothing in the app starts it). */
    private fun openGamification(beforehand: () -> Unit = {}) {
        start()
        beforehand()
        val intent = Intent(activity, GamificationActivity::class.java)
        // Fails early with a clear message if the manifest does not declare the activity.
        assertNotNull("declared in the manifest", activity.packageManager.resolveActivity(intent, 0))
        // setup() takes the activity through create, start and resume, so its first loads begin
        // here.
        Robolectric.buildActivity(GamificationActivity::class.java, intent).setup()
        AppRunner.idle()
    }

    @Test
    fun rankingListsTheUsersByTheirPoints() {
        openGamification(::completeProduct1)
        // Ana wrote the eight seed posts (10 points each) and finished both lessons of a course (5 each); Bruno has done nothing yet
        val ana = compose.onNodeWithText("Ana Lima").getBoundsInRoot()
        val bruno = compose.onNodeWithText("Bruno Reis").getBoundsInRoot()
        assertTrue(ana.top < bruno.top)
        compose.onNodeWithText("90 points").assertExists()
        // The level shown is the last seed level whose min is at most the user's points.
        compose.onNodeWithText("Explorer").assertExists()
        compose.onNodeWithText("0 points").assertExists()
    }

    @Test
    fun rulesShowTheUsersAlertAndTheRules() {
        openGamification()
        compose.onNodeWithText("Rules").performClick()
        AppRunner.idle()
        compose.onNodeWithText("Earn points by watching lessons, posting and commenting.").assertExists()
        compose.onNodeWithText("These are the rules of the game. Good luck!").assertExists()
        listOf("Lesson finished: 5 points", "Post: 10 points", "Comment: 2 points").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun aFailureShowsTheGenericErrorToast() {
        start()
        backendDown {
            Robolectric.buildActivity(GamificationActivity::class.java, Intent(activity, GamificationActivity::class.java)).setup()
            AppRunner.idle()
            compose.waitForIdle()
            // The failed ranking load raises the generic toast.
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
            // Cleared, so the next assertion can only see a toast raised by the Rules tap.
            ShadowToast.reset()
            compose.onNodeWithText("Rules").performClick()
            AppRunner.idle()
            compose.waitForIdle()
            assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
            // The rules never loaded, so none of them is listed.
            compose.onNodeWithText("Post: 10 points").assertDoesNotExist()
        }
    }
}
