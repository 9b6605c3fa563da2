/*
 * Tests the post detail screen: opening it from the feed or from a notification intent, comment
 * paging, and liking, replying, editing, deleting, reporting, blocking and anonymous comments.
 * Comments are seeded through CommunityRepository by the second account before the app starts, and
 * the default account then acts on them on screen. postScreen() finds the detail fragment wherever
 * it sits, so comments(), openInput() and send() read its adapter and binding directly. Each test
 * checks the result on screen and then through serverComments(), the first page of post 1's
 * comments on the server.
 */
package com.garreno.app.community

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.PostComment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PostDetailTest : CatalogTest() {

    private val community: CommunityRepository get() = GlobalContext.get().get()

    /** Bruno writes [n] comments on the welcome post, "Comment 1" first; returns their ids. */
    private fun brunoComments(n: Int): List<Int> {
        signIn("bruno@example.com", "secret2")
        // Ids come back in creation order, so the first one belongs to the oldest comment,
        // "Comment 1".
        return (1..n).map { await(community.postComment(PostComment(post_id = 1, comment = "Comment $it"))).data!!.id!! }
    }

    /** The post screen: from the feed it opens in the tab host, from a notification in the activity's host. */
    private fun postScreen(): PostDetailFragmentV2 {
        // The activity host's primary navigation fragment is the detail screen when a notification
        // opened it. Otherwise the screen is looked up through nav_host_main, and the cast fails
        // if neither holds it.
        val top = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment
        return top as? PostDetailFragmentV2 ?: activity.findViewById<FragmentContainerView>(R.id.nav_host_main).getFragment<NavHostFragment>()
            .childFragmentManager.primaryNavigationFragment as PostDetailFragmentV2
    }

    private fun comments() = postScreen().commentsAdapter!!.currentList.map { it.comment }

    /** Opens the post [desc] from the community tab, scrolling the feed to it. */
    private fun openFromFeed(desc: String) {
        tap(R.id.communityFragment)
        // The feed is reached by walking up from the "General" tag to a RecyclerView, then looking
        // recyclerView up by id from the root. This needs the General tag on screen.
        val feed = generateSequence(view("General")) { it.parent as? View }.first { it is RecyclerView }.rootView
            .findViewById<RecyclerView>(R.id.recyclerView)
        // Up to 10 scrolls of 300 px, skipped once the text shows, so a post farther down than
        // about 3000 px is never reached.
        repeat(10) { if (desc !in texts()) feed.scrollBy(0, 300) }
        tap(desc)
    }

    /** Opens the reply bar from the comment field under the post. */
    private fun openInput() = tap(postScreen().getBinding().commentInput.editText())

    /** Types [text] into the open reply bar and sends it with the keyboard's Send. */
    private fun send(text: String) {
        val input = postScreen().getBinding().replyInput.commentInput
        input.editText().setText(text)
        input.editText().onEditorAction(EditorInfo.IME_ACTION_SEND)
        settle()
    }

    private fun serverComments() = await(community.getInitialComments(1)).data!!

    @Test
    fun thePostOpensFromTheFeedWithItsCommentsInPagesOf40() {
        brunoComments(45)
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        assertShows("Welcome! Introduce yourself here.", "Comment 45", "Bruno Reis")
        // 45 seeded comments give a first page of 40, newest first.
        assertEquals(40, comments().size)
        assertEquals("Comment 45", comments().first())

        // the end of the list asks for the next page
        val list = postScreen().getBinding().recyclerView
        // Scrolling to the last item, three times over, lets the next page load and show. After it
        // the oldest comment comes last.
        repeat(3) { list.scrollToPosition(list.adapter!!.itemCount - 1); settle() }
        assertEquals(45, comments().size)
        assertEquals("Comment 1", comments().last())
    }

    @Test
    fun aNotificationOfACommentOpensThePostWithThatCommentOnTop() {
        val first = brunoComments(45).first()
        signIn()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .putExtra("screen", "comment").putExtra("id", "1").putExtra("comment_id", first.toString())
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as FragmentActivity
        settle()
        // the comment and the first page come on two calls, shown once each diff is done: a slow machine needs more time
        repeat(10) { if (comments().size < 41) settle() }
        assertEquals("Comment 1", comments().first())
        assertEquals(41, comments().size)
        assertShows("Welcome! Introduce yourself here.", "Comment 1")
    }

    @Test
    fun aCommentIsLikedAndUnlikedFromItsRow() {
        brunoComments(1)
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        val row = generateSequence(view("Comment 1")) { it.parent as? View }.first { it.findViewById<View>(R.id.likeBtn) != null }
        // single() also checks that the post has exactly one comment.
        fun liked() = await(community.getInitialComments(1)).data!!.single().has_like
        tap(row.findViewById<View>(R.id.likeBtn))
        assertEquals(true, liked())
        tap(row.findViewById<View>(R.id.likeBtn))
        assertEquals(false, liked())
    }

    @Test
    fun aCommentIsWrittenRepliedToAndEdited() {
        brunoComments(1)
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        openInput()
        // Sent from the bar that the field opened, a comment goes to the post. After the row's
        // reply button, the next one goes under that comment as a reply.
        send("Hello from Ana")
        val row = generateSequence(view("Comment 1")) { it.parent as? View }.first { it.findViewById<View>(R.id.replyBtn) != null }
        tap(row.findViewById<View>(R.id.replyBtn))
        send("Welcome, Bruno")
        assertShows("Hello from Ana", "Comment 1", "Welcome, Bruno")

        choose("Welcome, Bruno", "Edit comment")
        send("Welcome aboard, Bruno")
        assertShows("Welcome aboard, Bruno")
        assertFalse("Welcome, Bruno" in texts())
        assertEquals(listOf("Hello from Ana", "Comment 1"), serverComments().map { it.comment })
        // The server returns top-level comments newest first and keeps the edited reply under its
        // parent, the second of them.
        assertEquals(listOf("Welcome aboard, Bruno"), serverComments()[1].reply!!.map { it.comment })
    }

    @Test
    fun aCommentRowBoundAgainLinksTheWebAddressesOfAProducersCommentOnly() {
        signIn("bruno@example.com", "secret2")
        await(community.postComment(PostComment(post_id = 1, comment = "Mine at https://example.com/bruno")))
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        openInput()
        send("Notes at https://example.com/notes")
        // the list binds a row that scrolled away to the next comment it shows
        val adapter = postScreen().commentsAdapter!!
        // A fresh view holder is bound by hand to one comment after another, reusing the same row
        // as the list reuses a row that scrolled away.
        val row = adapter.onCreateViewHolder(postScreen().getBinding().recyclerView, adapter.getItemViewType(0))
        fun links(text: String): Int {
            adapter.onBindViewHolder(row, adapter.currentList.indexOfFirst { it.comment == text })
            return row.itemView.findViewById<TextView>(R.id.commentText).urls.size
        }
        // The second account's comment gets no links and the default account's gets one. Binding
        // the first again checks that the previous bind's link does not carry over.
        assertEquals(0, links("Mine at https://example.com/bruno"))
        assertEquals(1, links("Notes at https://example.com/notes"))
        assertEquals(0, links("Mine at https://example.com/bruno"))
    }

    @Test
    fun oneOfTheUsersCommentsIsDeleted() {
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        openInput()
        send("First")
        openInput()
        send("Second")
        choose("First", "Delete comment")
        // Deleting needs the confirmation after the menu choice. Afterwards the server holds only
        // the other comment.
        confirm()
        assertFalse("First" in texts())
        assertShows("Second")
        assertEquals(listOf("Second"), serverComments().map { it.comment })
    }

    @Test
    fun aReportedCommentAndABlockedAuthorStayHidden() {
        brunoComments(2)
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        choose("Comment 2", "Report comment")
        confirm()
        assertFalse("Comment 2" in texts())
        assertShows("Comment 1")

        choose("Comment 1", "Block user")
        confirm()
        assertFalse(texts().any { it.startsWith("Comment ") })
        // After leaving, switching to Home and reopening the post, the blocked author's comments
        // still do not show.
        back()
        tap(R.id.homeFragment)
        openFromFeed("Welcome! Introduce yourself here.")
        assertFalse(texts().any { it.startsWith("Comment ") })
    }

    @Test
    fun aCommentIsSentAnonymouslyWhereTheConfigsAllowIt() {
        start()
        openFromFeed("Welcome! Introduce yourself here.")
        openInput()
        // The anonymous option sits in the reply bar. The server keeps the flag, and the screen
        // names the author Anonymous.
        tap(view("Post anonymously"))
        send("Who am I?")
        assertShows("Who am I?", "Anonymous")
        assertEquals(true, serverComments().single().anonymous)
    }
}
