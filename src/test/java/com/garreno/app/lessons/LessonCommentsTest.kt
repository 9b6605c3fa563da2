/*
 * Exercises lesson comments through the UI and checks some results against the backend.
 * serverComments reads the initial comments of lesson 202. send writes into reply_input and taps
 * send_button. The same bar carries a new comment, a reply and an edit. Extra comments are posted
 * from Bruno's account with signIn before start, and the user launched by start then sees them.
 */
package com.garreno.app.lessons

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.utils.views.CommentInput
import com.garreno.persistence.model.PostComment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LessonCommentsTest : CatalogTest() {

    private fun openPosingGuide() {
        tap(cards("Courses")[0])
        tap("Posing guide")
    }

    /** Types [text] into the open reply bar and sends it. */
    private fun send(text: String) {
        // A new comment, a reply and an edit all pass through reply_input. Which one is sent
        // depends on the step taken before, such as focusing comment_input, tapping Reply or
        // choosing "Edit comment".
        activity.findViewById<CommentInput>(R.id.reply_input).editText().setText(text)
        tap(R.id.send_button)
    }

    private fun serverComments() = await(products.getInitialComments(202)).data!!

    @Test
    fun commentsArePostedRepliedEditedLikedAndDeleted() {
        start()
        openPosingGuide()
        // comment_input is focused before the first send, which writes into the reply bar.
        activity.findViewById<CommentInput>(R.id.comment_input).editText().requestFocus()
        send("Great lesson")
        tap("Reply")
        send("Thanks")
        assertShows("Great lesson", "Thanks")

        choose("Thanks", "Edit comment")
        send("Thanks a lot")
        assertShows("Great lesson", "Thanks a lot")
        assertFalse("Thanks" in texts())

        tap(R.id.likeBtn)
        // The like is checked on the server's first comment for lesson 202, once after each tap.
        assertEquals(true, serverComments()[0].has_like)
        tap(R.id.likeBtn)
        assertEquals(false, serverComments()[0].has_like)

        choose("Thanks a lot", "Delete comment")
        confirm()
        assertFalse("Thanks a lot" in texts())
        back()
        tap("Posing guide")
        assertShows("Great lesson")
        assertEquals(listOf("Great lesson"), serverComments().map { it.comment })
        // After its reply is deleted, the parent comment stays on the server with an empty reply
        // list.
        assertEquals(0, serverComments()[0].reply!!.size)
    }

    @Test
    fun moreCommentsLoadOnScrollAndReportedCommentsAndBlockedUsersStayHidden() {
        signIn("bruno@example.com", "secret2")
        (1..42).forEach { await(products.sendComment(PostComment(post_or_lesson_id = 201, comment = "Bruno $it"))) }
        start()
        tap(cards("Courses")[0])
        tap("Start")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Two large scrolls with a settle between reach the end and let further comments load, so
        // the oldest, "Bruno 1", becomes visible.
        list.scrollBy(0, 100_000)
        settle()
        list.scrollBy(0, 100_000)
        assertShows("Bruno 1")

        // Scrolling back near the top lays out the "Bruno 42" row, so its options menu can be
        // used.
        list.scrollToPosition(2)
        settle()
        choose("Bruno 42", "Report comment")
        confirm()
        assertFalse("Bruno 42" in texts())
        assertShows("Bruno 41")
        choose("Bruno 41", "Block user")
        confirm()
        // Blocking the author hides all his comments. Reopening the lesson via back and Start
        // still shows none.
        assertFalse(texts().any { it.startsWith("Bruno") })
        back()
        tap("Start")
        assertFalse(texts().any { it.startsWith("Bruno") })
    }

    @Test
    fun aNewCommentIsBroughtIntoViewFromFurtherDownTheList() {
        signIn("bruno@example.com", "secret2")
        (1..15).forEach { await(products.sendComment(PostComment(post_or_lesson_id = 202, comment = "Bruno $it"))) }
        start()
        openPosingGuide()
        activity.findViewById<RecyclerView>(R.id.recycler_view).scrollBy(0, 100_000)
        settle()
        assertFalse("Bruno 15" in texts())
        activity.findViewById<CommentInput>(R.id.comment_input).editText().requestFocus()
        send("Great lesson")
        // After a send from the scrolled list, the new comment and "Bruno 15" are both shown
        // again.
        assertShows("Great lesson", "Bruno 15")
    }
}
