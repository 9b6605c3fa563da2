/*
 * Publishes a photo story and checks that it reaches the backend. The test WorkManager runs on a
 * synchronous executor, so the app's upload work waits only for its constraints. The test marks
 * those constraints met and polls until the work finishes. It then compares the tag's stories
 * before and after, read through CommunityRepository.
 */
package com.garreno.app.stories

import android.content.pm.PackageManager
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CommunityRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class StoriesPublishTest : CatalogTest() {

    private val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * The feed's first page (offset 0) for the tag; the backend adds stories only to that page,
     * and only stories still live.
     */
    private fun stories(tagId: Int) =
        await(GlobalContext.get().get<CommunityRepository>().getSocialCommunity(CommunityRequest(0, tagId))).data!!.stories!!

    @Test
    fun aPhotoIsPublishedAsAStoryOfTheTagForTheChosenDuration() {
        start()
        // Installed before the publish tap, so the work the app enqueues lands in this test
        // instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(activity, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Counted before publishing; the check below expects exactly one more.
        val before = stories(2).size
        tap(R.id.communityFragment)
        tap("Assignments")
        tap("New story")
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        // Grants and answers the request as granted in one step, going straight to the camera.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()
        tap(R.id.captureButton)
        assertEquals(R.id.storiesPreviewFragment, nav.currentDestination!!.id)
        assertShows("Assignments")

        // One tap on the selector leads to the 48 hours checked below; createStory refuses
        // anything but 24, 48 or 72.
        tap(R.id.durationSelector)
        tap("Publish story")
        assertShows("Back to the community")

        // The upload waits for a network, then runs
        val work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("create_story_worker").get().single()
        // Until its constraints are marked met, the test driver does not run the work.
        WorkManagerTestInitHelper.getTestDriver(activity)!!.setAllConstraintsMet(work.id)
        // A ten-second limit ends the loop if the work never finishes; the assertion below then
        // reports its state.
        val end = System.currentTimeMillis() + 10_000
        while (!WorkManager.getInstance(activity).getWorkInfoById(work.id).get()!!.state.isFinished && System.currentTimeMillis() < end) settle()
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(activity).getWorkInfoById(work.id).get()!!.state)
        // createStory appends to the backend's list, so the last story is the one just published.
        val story = stories(2).last()
        assertEquals(before + 1, stories(2).size)
        assertEquals(48, story.duration)
        // createStory only accepts a file URL under the backend's uploads/, so the photo went
        // through an upload first.
        assertTrue(story.image, story.image!!.startsWith(backend.url + "uploads/"))

        tap("Back to the community")
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
        assertShows("Assignments", "New story")
    }
}
