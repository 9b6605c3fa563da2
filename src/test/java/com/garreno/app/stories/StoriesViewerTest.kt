/*
 * Checks the stories viewer, a separate activity that the app asks Android to start.
 * storiesScreen() takes the intent the app started and builds that activity with Robolectric. The
 * compose rule then inspects its UI, with the main clock advanced by hand to step through each
 * story. The first test enters from the community feed, the second through a deep link, with
 * screen recording blocked by the configs.
 */
package com.garreno.app.stories

import android.app.Activity
import android.net.Uri
import android.view.WindowManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import br.com.alvebex.stories.StoriesActivity
import br.com.alvebex.stories.ui.views.player.STORY_IMAGE_MILLIS
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

class StoriesViewerTest : CatalogTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The stories screen the app asked Android to start, started as Android would. */
    private fun storiesScreen(): ActivityController<StoriesActivity> {
        // opened() gives the intent the app started; the check below fails the test if it is for
        // another activity.
        val intent = opened()!!
        assertEquals(StoriesActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StoriesActivity::class.java, intent).setup()
    }

    @Test
    fun aTagsStoriesPlayInTurnAndTheSheetClosesWithTheirEnd() {
        start()
        tap(R.id.communityFragment)
        // "General" is selected: its stories of the last 24 hours, not the older one nor those of "Assignments"
        assertShows("New course", "Behind the scenes")
        // The backend serves a story only while its created time plus its duration in hours is
        // ahead of now; seed stories take their created time from hours_ago.
        assertFalse(texts().contains("Last week's shoot") || texts().contains("Soft light tips"))

        tap("New course")
        val screen = storiesScreen()
        compose.onNodeWithText("New course").assertExists()
        // A hundred milliseconds past one image's display time, so the player has moved on to the
        // next story.
        compose.mainClock.advanceTimeBy(STORY_IMAGE_MILLIS + 100)
        compose.onNodeWithText("Behind the scenes").assertExists()
        compose.onNodeWithText("New course").assertDoesNotExist()
        // The screen stays open while a story remains.
        assertFalse(screen.get().isFinishing)

        // after the last one the sheet hides, and its screen ends
        compose.mainClock.advanceTimeBy(STORY_IMAGE_MILLIS + 1_000)
        compose.waitForIdle()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun aStoryLinkOpensTheStoryOnAScreenThatBlocksRecordingWhenTheConfigsAsk() {
        // Set before sign-in, so the configs the app fetches already carry
        // prevent_screen_recording.
        backend.setPreventScreenRecording(true)
        signIn("bruno@example.com", "secret2")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.setData(Uri.parse("garreno://story/3"))
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as FragmentActivity
        settle()

        val screen = storiesScreen()
        compose.onNodeWithText("Soft light tips").assertExists()
        // FLAG_SECURE is the window flag that blocks screenshots and recording.
        assertTrue((screen.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0)
        assertFalse(screen.get().isFinishing)

        compose.onNodeWithContentDescription("Close").performClick()
        // The clock is advanced so the close can complete before finishing is checked.
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
        assertTrue(screen.get().isFinishing)
    }
}
