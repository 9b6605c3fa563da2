/*
 * Writes a lesson note from the lesson's Notes editor and finds it again in the profile's
 * Notebook, where it is edited. A second test checks the prompt that appears when the editor is
 * left with unsaved text. Text is typed by setting the note field directly, and the latest
 * dialog's buttons are found by their exact label. The stored notebook is fetched through the
 * UserRepository held by Koin, so what the screens show can be compared with what was saved.
 */
package com.garreno.app.lessons

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog

/** The notebook: a note written from a lesson, listed in the profile's notebook, edited there; unsaved changes asked about. */
class NotebookTest : CatalogTest() {

    /**
     * settle() follows the text change so the editor sees it before the next tap.
     */
    private fun type(text: String) {
        activity.findViewById<EditText>(R.id.note_edt).setText(text)
        settle()
    }

    /** Taps the button of the dialog on screen that shows [text]. */
    private fun dialogButton(text: String) {
        // Searches depth-first and returns the first TextView whose text matches exactly. Parents
        // are checked before their children.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test if the dialog shows no such label.
        tap(find(ShadowDialog.getLatestDialog().window!!.decorView)!!)
    }

    /**
     * Returns (lesson_id, annotation) pairs. The !! fails the test when the fetch returns no data.
     */
    private fun notes() = await(GlobalContext.get().get<UserRepository>().fetchNotebook()).data!!.map { it.lesson_id to it.annotation }

    @Test
    fun aNoteWrittenFromALessonIsListedInTheNotebookAndEditedThere() {
        start()
        tap("Welcome")
        tap("Notes")
        assertShows("Note")
        type("Watch the light")
        tap(R.id.saveTakeNote)
        assertShows("Welcome", "Play")
        // The note is stored against lesson 101, the "Welcome" lesson.
        assertEquals(listOf(101 to "Watch the light"), notes())
        // Opened again from the lesson, the editor holds the saved note
        tap("Notes")
        assertEquals("Watch the light", activity.findViewById<EditText>(R.id.note_edt).text.toString())
        // This leaves the editor and returns to the lesson. It is not the unsaved-changes case,
        // because the text was just saved.
        back()

        back()
        tap(R.id.profileFragment)
        tap("Notebook")
        tap("Watch the light")
        assertEquals("Watch the light", activity.findViewById<EditText>(R.id.note_edt).text.toString())
        type("Watch the light at dusk")
        tap(R.id.saveTakeNote)
        assertShows("Notebook", "Watch the light at dusk")
        assertEquals(listOf(101 to "Watch the light at dusk"), notes())
    }

    @Test
    fun leavingTheEditorWithChangesAsksFirstAndDiscardLeavesWithoutSaving() {
        // Signs in with the second account, whose notebook is expected to be empty at the end.
        start("bruno@example.com", "secret2")
        tap("Welcome")
        tap("Notes")
        type("Half a thought")
        back()
        // With unsaved text, back opens a dialog instead of leaving the editor.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dialogButton("Cancel")
        // Cancel closes the dialog and keeps both the editor and its text.
        assertEquals("Half a thought", activity.findViewById<EditText>(R.id.note_edt).text.toString())
        back()
        dialogButton("Discard")
        assertShows("Welcome", "Play")
        // Discard leaves without saving, so nothing reaches this account's notebook.
        assertEquals(emptyList<Pair<Int?, String?>>(), notes())
    }
}
