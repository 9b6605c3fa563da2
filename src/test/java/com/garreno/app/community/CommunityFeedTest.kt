package com.garreno.app.community

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.community.feed.PostsAdapter
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CreatePostRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A screen of the size that CatalogTest lays the window out at, so that a scrolled list stays where it was scrolled to. */
@Config(qualifiers = "w1080dp-h2400dp")
class CommunityFeedTest : CatalogTest() {

    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /** The texts of the posts that the feed holds. */
    private fun posts() = (list.adapter as PostsAdapter).currentList.map { it.desc }

    /** Starts the app from its launcher intent, keeping hold of the activity so that its state can be saved. */
    private fun launchApp(saved: Bundle? = null): ActivityController<out Activity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        if (saved == null) controller.setup() else controller.setup(saved)
        activity = controller.get() as FragmentActivity
        settle()
        return controller
    }

    @Test
    fun tagsFilterThePostsMoreComeOnScrollReselectScrollsUpAndTheFeedOutlivesItsProcess() {
        signIn("bruno@example.com", "secret2")
        val community = GlobalContext.get().get<CommunityRepository>()
        repeat(12) { await(community.createPost(CreatePostRequest(desc = "Homework ${it + 1}", tagId = 2))) }
        val first = launchApp()
        tap(R.id.communityFragment)

        // Bruno's tags (not the producers' "Staff room"), the first one selected, and its posts only
        assertShows("General", "Assignments")
        assertFalse("Staff room" in texts())
        assertTrue(posts().containsAll(listOf("Live Q&A", "What do you shoot most?", "Welcome! Introduce yourself here.")))
        assertFalse(posts().any { it!!.startsWith("Homework") })

        tap("Assignments")
        assertTrue(posts().toString(), posts().first()!!.startsWith("Homework") && "Live Q&A" !in posts())

        // Pages of 10: the rest of the tag's 14 posts come as the list reaches its end
        repeat(2) { list.scrollBy(0, 10_000); settle() }
        assertEquals(posts().toString(), 14, posts().size)
        assertShows("Assignment 1: a photo with soft light.")

        // Tapping the tab it is on takes the feed back to its top
        val layout = list.layoutManager as LinearLayoutManager
        assertTrue(layout.findFirstVisibleItemPosition() > 0)
        tap(R.id.communityFragment)
        assertEquals(0, layout.findFirstVisibleItemPosition())

        // Android ends the process in the background and brings the tab back from its saved state
        val saved = Bundle()
        first.saveInstanceState(saved).pause().stop().destroy()
        launchApp(saved)
        assertShows("Assignments")
        assertTrue(posts().toString(), posts().first()!!.startsWith("Homework") && "Live Q&A" !in posts())
    }
}
