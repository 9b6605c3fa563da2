/*
 * Exercises the live screen that opens from the LIVE post in the Community tab, once as a viewer
 * and once as the host. The chat arrives by polling, so poll() moves the main looper 5 seconds on
 * and settles before any chat assertion. The tests read the server's view of the same chat through
 * getLiveComments on pollingUrl, to check what the screen sent and what it hid. The viewer tests
 * sign in with the second account. The host test calls start() without credentials.
 */
package com.garreno.app.community

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.utils.views.CommentInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class LiveTest : CatalogTest() {

    private val community: CommunityRepository get() = GlobalContext.get().get()
    /**
     * Post 4 is the live post that openLive() taps, so this is the polling path of its chat.
     */
    private val pollingUrl get() = backend.url + "community/posts/4/live"

    /** The LIVE post of the Community tab opens the live screen. */
    private fun openLive() {
        tap(R.id.communityFragment)
        tap("Live Q&A")
    }

    /** Lets the live screen's next poll of its chat come (the stand-in asks for one every 5 s). */
    private fun poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settle()
    }

    private fun send(text: String) {
        // Sending goes through the keyboard's Send action on the field rather than a button, so it
        // is the field's editor listener that gets exercised.
        activity.findViewById<CommentInput>(R.id.commentInput).editText().apply { setText(text) }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        settle()
    }

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun viewerWatchesTheLiveGetsTheHostsMessageOnceAndChats() {
        start("bruno@example.com", "secret2")
        openLive()
        val player = activity.findViewById<View>(R.id.videoContainer).findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(player).lastLoadedUrl.endsWith("community/posts/4/player"))
        // A viewer never sees the chat toggle; hostHidesAndShowsTheChat finds it shown for the
        // host.
        assertFalse(shown(R.id.chatVisibilityBtn))

        // The host's message comes up as an alert dialog when the screen opens. Its positive
        // button opens the workbook link.
        val message = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Message from " + activity.getString(R.string.app_name),
            message.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals("Welcome, Bruno! The workbook of today's live is here.", message.findViewById<TextView>(android.R.id.message)!!.text.toString())
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(backend.url + "media/live-4-workbook.pdf", opened().dataString)

        // Blank text is rejected on the device with a prompt instead of being sent.
        send("   ")
        assertShows("Write a message first.")
        send("Hello from Bruno")
        poll()
        assertShows("Live Q&A", "Bruno Reis", "Hello from Bruno")
        // After one poll the view count reads 1, from this viewer's visit.
        assertEquals("1", activity.findViewById<TextView>(R.id.viewsCount).text.toString())
        assertEquals(listOf("Hello from Bruno"), await(community.getLiveComments(pollingUrl)).data!!.comments!!.map { it.comment })
        // The second poll must neither add the message to the list again nor show the host's
        // dialog again. The dialog count staying at 1 is the 'once' in the test name.
        poll()
        assertEquals(1, texts().count { it == "Hello from Bruno" })
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun viewerLikesAndSharesTheLive() {
        start("bruno@example.com", "secret2")
        openLive()
        tap(R.id.likeIcon)
        // Each tap toggles the like, and the server's post detail follows it: true after the first
        // tap, false after the second.
        assertEquals(true, await(community.getPostDetail(4)).data!!.has_like)
        tap(R.id.likeIcon)
        assertEquals(false, await(community.getPostDetail(4)).data!!.has_like)

        tap(R.id.shareBtn)
        val chooser = opened()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(backend.url + "community/posts/4", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun hostHidesAndShowsTheChat() {
        start()
        openLive()
        tap(R.id.chatVisibilityBtn)
        poll()
        // The hide flag is read from the server after a poll. The screen then hides both the list
        // and the input, while the toggle itself stays visible so the chat can be shown again.
        assertTrue(await(community.getLiveComments(pollingUrl)).data!!.hide!!)
        assertFalse(shown(R.id.commentList) || shown(R.id.commentInput))
        assertTrue(shown(R.id.chatVisibilityBtn))

        tap(R.id.chatVisibilityBtn)
        poll()
        assertFalse(await(community.getLiveComments(pollingUrl)).data!!.hide!!)
        assertTrue(shown(R.id.commentList) && shown(R.id.commentInput))
    }
}
