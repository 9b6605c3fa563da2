/*
 * Plays the streamed lesson "Street walk" (lesson 401) in the lesson screen's ExoPlayer fragment
 * and checks the player from its controls. The controls tested are speed, skip, play/pause,
 * fullscreen and stop, with stop reporting progress. Rotation and picture-in-picture are simulated
 * by configuration changes, and both switch the lesson screen between fullscreen and the normal
 * view with its list. A download whose file cannot be played is expected to fall back to the web
 * player. The helpers find the screen through the nav host's primary fragment and the video by its
 * "media_fragment" tag, then advance the main looper in small steps so the player can progress.
 */
package com.garreno.app.playback

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.garreno.app.AppRunner
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** A streamed video lesson plays in the native player, whose overlay controls act on it. */
class VideoPlayerTest : CatalogTest() {

    /**
     * The cast fails if the lesson screen is not the current destination.
     */
    private fun lessonScreen() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as LessonDetailFragment

    private fun video() = lessonScreen().childFragmentManager.findFragmentByTag("media_fragment") as ExoPlayerVideoFragment

    /**
     * Moves the clock in 250 ms steps. Each step sleeps 20 ms of real time so the player's own
     * threads can work. For example, 3000 ms is 12 steps, and anything under 250 ms does nothing.
     */
    private fun play(millis: Long) {
        repeat((millis / 250).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(20) }
    }

    /** Opens the streamed video lesson "Street walk" from the app's start and plays it. */
    private fun playStreetWalk() {
        start()
        // the third card of the free lessons row
        (generateSequence(view("Welcome")) { it.parent as? View }.first { it is RecyclerView } as RecyclerView).scrollToPosition(2)
        activity.window.decorView.apply {
            // A fixed 1080 × 2400 measure and layout places the scrolled-to card on screen so it
            // can be tapped.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2400)
        }
        tap("Street walk")
        tap("Play")
        play(3000)
    }

    /** The lesson's list, shown under the video unless the video is fullscreen. */
    private fun lessonList() = lessonScreen().binding.recyclerView

    @Test
    fun aStreamedVideoLessonPlaysAndItsControlsActOnThePlayer() {
        playStreetWalk()
        val player = video().player!!
        // On failure, the message shows the player's state and error.
        assertTrue("state ${player.playbackState} error ${player.playerError}", player.isPlaying)
        assertEquals(60_000L, player.duration)
        // the overlay shows the playing controls
        assertTrue(activity.findViewById<TextView>(R.id.speed_text).isShown)

        tap(R.id.speed_text)
        // Two taps step the speed from its start to 1.5x.
        tap(R.id.speed_text)
        assertEquals("1.5x", activity.findViewById<TextView>(R.id.speed_text).text.toString())
        assertEquals(1.5f, player.playbackParameters.speed)

        val at = player.currentPosition
        tap(R.id.skip_forward_button)
        // Skipping forward moves at least 15 s past the saved position, and skipping back puts the
        // player below that mark again.
        assertTrue("${player.currentPosition}", player.currentPosition >= at + 15_000)
        tap(R.id.skip_back_button)
        assertTrue("${player.currentPosition}", player.currentPosition < at + 15_000)

        tap(R.id.play_pause_button)
        // Play/pause toggles playWhenReady rather than stopping the player.
        assertFalse(player.playWhenReady)
        tap(R.id.play_pause_button)
        assertTrue(player.playWhenReady)

        tap(R.id.fullscreen_button)
        assertTrue(lessonScreen().isFullscreen)
        tap(R.id.fullscreen_button)
        assertFalse(lessonScreen().isFullscreen)

        // stopping reports how far the video got; the lesson's seen percent keeps the furthest point reported
        val percent = (player.currentPosition * 100 / player.duration).toInt()
        tap(R.id.stop_button)
        val seen = await(products.getLessonDetail("401")).data?.percent_seen!!
        // For example, 6 s into the 60 s video gives 10. Requiring percent > 0 makes sure the
        // video actually advanced before the report is compared.
        assertTrue("$seen < $percent", percent > 0 && seen >= percent)
    }

    @Test
    fun turningThePhoneShowsTheVideoFullscreenAndTurningItBackShowsTheLesson() {
        playStreetWalk()
        // Turning to landscape alone makes the screen fullscreen and hides the list, while
        // playback continues.
        AppRunner.configure("+land")
        settle()
        assertTrue(lessonScreen().isFullscreen)
        assertFalse(lessonList().isShown)
        assertTrue(video().player!!.isPlaying)

        AppRunner.configure("+port")
        settle()
        assertFalse(lessonScreen().isFullscreen)
        assertTrue(lessonList().isShown)
        // After turning back, the next-lesson panel stays hidden.
        assertFalse(lessonScreen().binding.nextLessonLayout.root.isShown)
    }

    @Test
    fun thePipButtonPlaysTheVideoInAWindowOfItsOwnUntilTheUserExpandsIt() {
        // Declares the picture-in-picture feature so the activity is allowed to enter that mode.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
            .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        playStreetWalk()
        tap(R.id.pip_button)
        assertTrue(activity.isInPictureInPictureMode)
        // Android tells the activity so, then shrinks it to a 16:9 window
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        AppRunner.configure("+land")
        settle()
        val playerView = video().controlsBinding!!.playerView
        // In the window, the player hides its controller and the fullscreen button.
        assertFalse(playerView.useController)
        assertFalse(activity.findViewById<View>(R.id.fullscreen_button).isShown)
        assertTrue(lessonScreen().isFullscreen)
        assertTrue(video().player!!.isPlaying)

        // the user expands the window back to the app
        ReflectionHelpers.setField(shadowOf(activity), "isInPictureInPictureMode", false)
        activity.onPictureInPictureModeChanged(false, activity.resources.configuration)
        AppRunner.configure("+port")
        settle()
        assertTrue(playerView.useController)
        assertTrue(activity.findViewById<View>(R.id.fullscreen_button).isShown)
        assertFalse(lessonScreen().isFullscreen)
        assertTrue(lessonList().isShown)
    }

    @Test
    fun aVideoThePlayerCannotPlayOpensInTheWebPlayer() {
        start()
        // a download of the lesson whose file is not a video
        downloaded(101, 1, "Photography from scratch", "Welcome", "VIDEO", "lesson-101.mp4", "not a video".toByteArray())
        tap(R.id.navDownload)
        tap("Photography from scratch")
        tap("Welcome")
        // Gives the player 2 s to fail on the file before the lesson screen changes its media
        // fragment.
        play(2000)
        val media = lessonScreen().childFragmentManager.findFragmentByTag("media_fragment")
        // The message names whichever fragment was found.
        assertTrue("$media", media is WebVideoPlayerFragment)
    }
}
