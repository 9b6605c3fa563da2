package com.garreno.app.playback

import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.media3.session.MediaController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.platform.app.InstrumentationRegistry
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.persistence.model.Lesson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A sound lesson plays through the app's media session service (its 60 s sound is made by the backend stand-in). */
class AudioPlayerTest : CatalogTest() {

    private fun audio(): AudioPlayerFragment {
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).filterIsInstance<AudioPlayerFragment>().single()
    }

    @Test
    fun anAudioLessonPlaysPausesSeeksReportsItsProgressAndItsSessionOpensTheLessonAgain() {
        start()
        tap(cards("Start here")[0])
        tap("Light explained")
        tap("Play")
        // The controller connects to the service's session, and the lesson starts playing
        val controller = audio().player as MediaController
        val seekBar = activity.findViewById<SeekBar>(R.id.seek_bar)
        assertTrue(controller.isPlaying)
        assertEquals(60_000, seekBar.max)

        // The play button pauses; the position stays
        tap(R.id.play_button)
        assertFalse(controller.isPlaying)
        val paused = controller.currentPosition
        settle()
        assertEquals(paused, controller.currentPosition)

        // Dragging the seek bar to the middle moves the player there; playing on, the service reports half of the lesson as seen
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 30_000, true)
        settle()
        assertEquals(30_000, controller.currentPosition)
        tap(R.id.play_button)
        assertTrue(controller.isPlaying)
        assertTrue(seekBar.progress >= 30_000)
        tap(R.id.play_button)
        assertEquals(50, await(products.getLessonDetail("102")).data?.percent_seen)

        // The session's activity brings the lesson back once the user has left it
        val intent = shadowOf(controller.sessionActivity).savedIntent
        back()
        back()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent)
        settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.lessonDetailFragment, host.navController.currentDestination?.id)
        @Suppress("DEPRECATION")
        assertEquals(102, host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getParcelable<Lesson>("lesson")!!.id)
        assertShows("Light explained")
    }
}
