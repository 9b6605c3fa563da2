/*
 * Drives the cast chooser from the home screen's cast icon and checks both ways of watching on a
 * TV. The Chromecast path presses the media route button, then moves the main looper's clock past
 * the device search and reads the dialog's text. The Smart TV path pairs through a code form. It
 * uses tv() to make the HTTP calls a TV app would make against the backend: first to get a fresh
 * six-digit code, then to read which account the code was linked to. Each test starts with
 * openChooser(), which fails fast unless the chooser's title is on screen.
 */
package com.garreno.app.cast

import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garreno.app.AppRunner
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

class CastTest : CatalogTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun openChooser() {
        start()
        tap(R.id.iconCast)
        compose.onNodeWithText("Watch on a TV").assertIsDisplayed()
    }

    /** What the backend stand-in answers on [path], as a TV app would call it. */
    private fun tv(method: String, path: String) =
        (URL(backend.url + path).openConnection() as HttpURLConnection).run { requestMethod = method; inputStream.reader().readText() }

    /**
     * The field is set directly and connect is pressed. An empty string leads to the field's own
     * error text, while any other code gets the server's answer.
     */
    private fun connect(code: String) {
        activity.findViewById<EditText>(R.id.codeEdt).setText(code)
        tap(R.id.connectBtn)
    }

    @Test
    fun castIconOpensTheChooserWhoseChromecastButtonFindsNoDevice() {
        openChooser()
        // the tests lay the window out wider than the host's screen, so only the title lies within it
        compose.onNodeWithText("Smart TV").assertExists()
        compose.onNodeWithText("Chromecast").assertExists()
        tap(R.id.media_route_button)
        // the device search gives up after 15 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val dialog = ShadowDialog.getLatestDialog()
        val shown = AppRunner.describe(dialog.window!!.decorView)
        assertTrue(shown, shown.contains("No devices available"))
    }

    @Test
    fun smartTvPairsWithTheCodeTheTvShowsAndRejectsOthers() {
        openChooser()
        compose.onNodeWithText("Smart TV").performClick()
        settle()
        assertShows("Connect to a TV")
        assertTrue(screen(), texts().any { it.contains(backend.url + "cast/tv") })

        connect("")
        assertEquals("Type the code that your TV shows.", activity.findViewById<TextInputLayout>(R.id.codeLayout).error)
        connect("000000")
        assertShows("Something went wrong. Check the code and try again.")

        // The POST answers with a body holding a new code, and the first run of six digits is
        // taken as that code. No other six-digit number may come before it in the body.
        val code = Regex("\\d{6}").find(tv("POST", "cast/tv"))!!.value
        connect(code)
        // back on the home, whose cast icon shows the TV connected
        assertShows("Photography from scratch")
        assertEquals(R.drawable.ic_cast_conected_white, shadowOf(activity.findViewById<ImageView>(R.id.iconCast).drawable).createdFromResId)
        // Reading the code back with GET shows that the pairing stored the signed-in account, user
        // id 1.
        assertTrue(tv("GET", "cast/tv/$code").contains("\"user_id\":1"))
    }
}
