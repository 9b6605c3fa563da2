/*
 * Opens lessons from the home rows, a product, a notification intent and the downloads table. It
 * checks the lesson screen's media child, the pages it loads, its Compose parts and the progress
 * stored for a download. host, lessonScreen and media walk from the activity's nav host to the
 * primary LessonDetailFragment and its child tagged "media_fragment". lessonScreen throws on any
 * other screen. row fails with a NullPointerException when lesson [lessonId] has no download row.
 * Compose text is read through composeNodes and composeTexts, because those parts are not
 * TextViews.
 */
package com.garreno.app.lessons

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.FileFragment
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.MainActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import com.garreno.persistence.download.DownloadHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Opening a lesson from the home rows, a product and the downloads; its next lesson, its description and its progress. */
class LessonDetailTest : CatalogTest() {

    private fun host() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    private fun lessonScreen() = host().childFragmentManager.primaryNavigationFragment as LessonDetailFragment
    private fun media(): Fragment? = lessonScreen().childFragmentManager.findFragmentByTag("media_fragment")

    private fun row(lessonId: Int) = runBlocking { DownloadHelper.getDownloadItem(lessonId, activity) }!!

    /** The Compose nodes shown inside [view], laid out as Compose's test rule does. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeNodes(view: View): List<SemanticsNode> {
        // Builds the view tree level by level: each level is the children of the previous level's
        // ViewGroups, and the sequence ends when a level is empty. The first RootForTest found is
        // therefore the Compose root nearest to [view]. first() throws if there is none.
        val root = generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        // Pending measure and layout run first, so the semantics tree matches the current state.
        root.measureAndLayoutForTest()
        // walk lists nodes in pre-order, each parent before its children.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        // The unmerged tree keeps each node's own properties, so texts are not combined into their
        // parents.
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    /**
     * A node may carry several Text entries; nodes without one add nothing.
     */
    private fun composeTexts(view: View): List<String> =
        composeNodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun aLessonShowsTheMediaPartOfItsTypeFromTheHomeRowAProductAndTheDownloads() {
        start()
        tap("Welcome")
        // The lesson screen has no media child until "Play" is tapped.
        assertNull(media())
        tap("Play")
        assertTrue("${media()}", media() is WebVideoPlayerFragment)
        back()
        tap("Light explained")
        tap("Play")
        assertTrue("${media()}", media() is AudioPlayerFragment)
        back()

        tap(cards("Courses")[0])
        tap("Posing guide")
        tap("Open page")
        assertEquals(R.id.webviewFragment, host().navController.currentDestination?.id)
        val page = shadowOf(host().childFragmentManager.primaryNavigationFragment!!.requireView() as WebView)
        // The HTML lesson page is loaded from the Api's lessons/202/html with a Bearer
        // Authorization header.
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.endsWith("lessons/202/html"))
        assertTrue("${page.lastAdditionalHttpHeaders}", page.lastAdditionalHttpHeaders["Authorization"]!!.startsWith("Bearer "))
        back()
        back()
        tap("PDF - 0 min")
        assertShows("Handbook")
        assertNull(media())
        tap("Open file")
        assertEquals(R.id.PDFReaderFragment, host().navController.currentDestination?.id)
        back()
        // Three backs leave the reader, the lesson and the product to return home before the
        // downloads button is used.
        back()
        back()

        downloaded(201, 2, "Portrait masterclass", "Handbook", "FILE", "lesson-201.pdf")
        tap(R.id.navDownload)
        tap("Portrait masterclass")
        tap("Handbook")
        // Opened from the downloads, the lesson's media child is a FileFragment without any "Play"
        // tap.
        assertTrue("${media()}", media() is FileFragment)
    }

    @Test
    fun aLessonOpenedByItsIdIsItsDownloadWithTheServersFields() {
        start()
        downloaded(201, 2, "Portrait masterclass", "Handbook", "FILE", "lesson-201.pdf")
        // a notification that points at the lesson by its id
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
            Intent(activity, MainActivity::class.java).putExtra("screen", "lesson").putExtra("id", "201"))
        settle()
        assertEquals(R.id.lessonDetailFragment, host().navController.currentDestination?.id)
        // the download's file, the server's action
        assertEquals("lesson-201.pdf", lessonScreen().lesson.file)
        assertEquals("FILE", lessonScreen().lesson.action?.type)
        assertShows("Handbook")
    }

    @Test
    fun whenTheLessonEndsTheNextLessonOfTheProductOpens() {
        start()
        tap("Welcome")
        // The player reports the end of the video
        lessonScreen().onLessonCompleted()
        settle()
        // Completing lesson 101 opens lesson 102, the next lesson of the same product.
        assertEquals(102, lessonScreen().lesson.id)
        assertShows("Light explained", "Play")
    }

    @Test
    fun aLessonOpenedFromItsCourseShowsItsDescription() {
        start()
        tap("Start")
        tap("Light explained")
        // The description is Compose content, so its text is read from the semantics tree.
        assertTrue(composeTexts(activity.findViewById(R.id.description_view)).contains("An audio lesson."))
    }

    @Test
    fun theLessonOffersItsRelatedContentAndItsAssistantLinks() {
        start()
        tap("Light explained")
        tap("Related content")
        // "Related content" opens its link in an outside activity.
        assertEquals("https://example.com/light-chart", opened().data.toString())
        // each button shows the link it opens
        assertEquals(listOf("https://example.com/ask-about-light"), composeTexts(activity.findViewById(R.id.ai_actions_view)))
        // Clicking the first node with an OnClick action opens that link in the app's webview, not
        // outside.
        composeNodes(activity.findViewById(R.id.ai_actions_view)).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        assertEquals(R.id.webviewFragment, host().navController.currentDestination?.id)
        val page = shadowOf(host().childFragmentManager.primaryNavigationFragment!!.requireView() as WebView)
        assertEquals("https://example.com/ask-about-light", page.lastLoadedUrl)
        // the user's token goes to the Api's own pages only
        assertNull(page.lastAdditionalHttpHeaders["Authorization"])
    }

    @Test
    fun markAsFinishedReportsTheLessonSeenAndUpdatesItsDownload() {
        start()
        downloaded(201, 2, "Portrait masterclass", "Handbook", "FILE", "lesson-201.pdf")
        tap(R.id.navDownload)
        tap("Portrait masterclass")
        tap("Handbook")
        // The row written by downloaded() starts with lesson_seen false.
        assertEquals(false, row(201).lesson_seen)
        tap("Mark as finished")
        assertShows("Finished")
        assertEquals(true, row(201).lesson_seen)
        assertEquals(100, row(201).lesson_percent_seen)
        // The server's progress for product 2 rises to one finished lesson.
        assertEquals("1 of 3 lessons", await(products.getProductDetail("2")).data!!.progress_str)

        // Opened again, the lesson reports a new view (0 %): the percent it reached and its seen flag stay
        back()
        tap("Handbook")
        assertShows("Finished")
        assertEquals(100, row(201).lesson_percent_seen)
        assertEquals(true, row(201).lesson_seen)
    }
}
