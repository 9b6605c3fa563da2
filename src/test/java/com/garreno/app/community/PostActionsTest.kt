/*
 * Checks the per-post actions of the Community feed: like, share, the menu's delete, report and
 * block, a poll vote, in-row video and the post's link button. A row is found by walking up from
 * the view showing a post's text, so every helper that reads or taps a row needs that text on
 * screen; the tall screen size makes sure of it. Each change made on screen is then confirmed
 * through CommunityRepository or the backend's own counters.
 */
package com.garreno.app.community

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.community.feed.PostsAdapter
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.CreatePostRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** A tall screen, so that a tag's posts show at once. */
@Config(qualifiers = "h2000dp")
class PostActionsTest : CatalogTest() {

    private val community: CommunityRepository get() = GlobalContext.get().get()

    private val feed get() = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as PostsAdapter

    /** The texts of the posts that the feed holds. */
    private fun posts() = feed.currentList.map { it.desc }

    /** The feed's row of the post whose text is [desc]. */
    private fun row(desc: String): View = generateSequence(view(desc)) { it.parent as? View }.first { it.findViewById<View>(R.id.menuButton) != null }

    private fun likes(desc: String) = row(desc).findViewById<TextView>(R.id.likeCount).text.toString()

    /** The entry [title] of the post's menu, confirmed in the dialog that follows. */
    private fun choose(desc: String, title: Int) {
        tap(row(desc).findViewById<View>(R.id.menuButton))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Only visible items count, and they are matched on their title string, so the menu may
        // also hold hidden entries.
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.isVisible && it.title == activity.getString(title) }
        // The item is clicked through the listener the shadow captured, as the real popup would do
        // it. The confirmation dialog that follows is then accepted.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * Tab navigation sits two hosts deep: inside the first fragment of the activity's host, that
     * fragment's nav_host_main host holds the tabs. Index 0 relies on that fragment coming first.
     */
    private fun tabs() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments[0].childFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment

    @Test
    fun likeCountsAtOnceUnlikeTakesItBackAndShareIsCounted() {
        start("bruno@example.com", "secret2")
        tap(R.id.communityFragment)
        val welcome = "Welcome! Introduce yourself here."
        // The like is clicked without settling, so reading 1 right away checks that the row
        // updates before the server answers.
        row(welcome).findViewById<View>(R.id.likeIcon).performClick()
        assertEquals("1", likes(welcome))
        settle()
        assertTrue(await(community.getPostDetail(1)).data!!.has_like!!)
        // Once the like has gone through, the feed's loading view must be gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingState).visibility)

        tap(row(welcome).findViewById<View>(R.id.likeIcon))
        assertEquals("0", likes(welcome))
        assertEquals(0, await(community.getPostDetail(1)).data!!.likes_count)

        tap(row(welcome).findViewById<View>(R.id.shareBtn))
        val chooser = opened()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals(backend.url + "community/posts/1", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // backend.shares(1) counts the shares recorded for post 1, so opening the chooser also
        // told the server.
        assertEquals(1, backend.shares(1))
    }

    @Test
    fun ownPostIsDeletedReportedPostAndBlockedAuthorStayHidden() {
        signIn("bruno@example.com", "secret2")
        // The post is created through the repository before launch(), so the feed shows it from
        // its first load.
        val mine = await(community.createPost(CreatePostRequest(desc = "Hello, I am Bruno", tagId = 1))).data!!
        launch()
        tap(R.id.communityFragment)

        choose("Hello, I am Bruno", R.string.post_menu_delete)
        assertFalse("Hello, I am Bruno" in posts())
        // Once deleted, the post's detail answers 404.
        assertEquals(404, await(community.getPostDetail(mine.id!!)).error!!.statusCode)

        choose("Welcome! Introduce yourself here.", R.string.post_menu_report_post)
        assertFalse("Welcome! Introduce yourself here." in posts())
        // The reported post is gone from the server's feed for this account as well, not only from
        // the screen.
        assertTrue(await(community.getSocialCommunity(CommunityRequest(0, 1))).data!!.posts!!.none { it.id == 1 })

        // Blocking Ana hides every post of hers
        choose("What do you shoot most?", R.string.comment_menu_block_user)
        assertShows(activity.getString(R.string.user_blocked))
        // An empty feed after the block shows that every remaining post in this tag came from the
        // blocked author.
        assertEquals(emptyList<String>(), posts())
    }

    @Test
    fun aVoteShowsThePollsResults() {
        start("bruno@example.com", "secret2")
        tap(R.id.communityFragment)
        tap("Landscapes")
        // Tapping an option's text casts the vote. Results then show as percentages, the single
        // vote at 100%, and hasVote holds the chosen option, 2.
        assertShows("What do you shoot most?", "People", "0%", "Landscapes", "100%")
        assertEquals(2, await(community.getPostDetail(2)).data!!.hasVote)
    }

    @Test
    fun videoPlaysInItsRowButtonOpensItsLinkAndAPostOpensItsDetail() {
        start("bruno@example.com", "secret2")
        tap(R.id.communityFragment)
        tap("Assignments")
        val video = row("Soft light in five minutes")
        tap(video.findViewById<View>(R.id.thumbnail))
        val tab = tabs().childFragmentManager.fragments[0] as CommunityFragment
        // The player is a child fragment of the Community tab, found by its tag, and receives the
        // video URL in its url_param argument. The row's thumbnail is hidden while it plays.
        val player = tab.childFragmentManager.findFragmentByTag("video_player_fragment_community")!!
        assertEquals(backend.url + "media/post-11.mp4", player.requireArguments().getString("url_param"))
        assertEquals(View.GONE, video.findViewById<View>(R.id.thumbnail).visibility)

        tap("Get the lighting course")
        assertEquals("https://example.com/courses/lighting", opened().dataString)

        tap("Assignment 1: a photo with soft light.")
        // Tapping a post's text moves the tab's own host to the post detail.
        assertEquals(R.id.postDetailFragmentV2, tabs().navController.currentDestination!!.id)
    }
}
