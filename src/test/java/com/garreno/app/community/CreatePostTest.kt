/*
 * Publishes posts through the create-post flow of the Community tab and checks each result twice:
 * on screen, and by fetching a tag's posts through the CommunityRepository taken from Koin. feed()
 * asks for page 0 of the given tag and fails the test if the answer carries no data or no posts.
 */
package com.garreno.app.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.CommunityRepository
import com.garreno.persistence.model.CommunityRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.io.File

class CreatePostTest : CatalogTest() {

    private fun feed(tagId: Int) =
        await(GlobalContext.get().get<CommunityRepository>().getSocialCommunity(CommunityRequest(0, tagId))).data!!.posts!!

    private fun write(text: String) {
        activity.findViewById<EditText>(R.id.contentInput).setText(text)
    }

    @Test
    fun textPostIsPublishedInTheChosenTagAndShowsInTheFeed() {
        start("bruno@example.com", "secret2")
        tap(R.id.communityFragment)
        tap("Assignments")
        tap(R.id.createPostButton)
        tap("Text")
        write("My soft light photo is up")
        tap("Publish")
        assertShows("My soft light photo is up")
        // The new post must head tag 2's list and be missing from tag 1, which shows the chosen
        // tag was sent rather than the first one.
        assertEquals("My soft light photo is up", feed(2).first().desc)
        assertTrue(feed(1).none { it.desc == "My soft light photo is up" })
    }

    @Test
    fun picturePostUploadsThePictureFromTheGallery() {
        start("bruno@example.com", "secret2")
        tap(R.id.communityFragment)
        tap(R.id.createPostButton)
        tap("Picture")
        tap("Choose a picture")
        val picked = File.createTempFile("walk", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        // The gallery request that the screen started is answered with a file URI, as a picker
        // would, before the text is typed.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        settle()
        write("Morning walk")
        tap("Publish")
        assertShows("Morning walk")
        val post = feed(1).first()
        assertEquals("IMAGE", post.type)
        // The image must be a URL under the backend's uploads path, so the file was uploaded
        // before the post was created.
        assertTrue(post.image, post.image!!.startsWith(backend.url + "uploads/"))
    }
}
