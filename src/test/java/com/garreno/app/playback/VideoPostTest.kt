package com.garreno.app.playback

import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A video post of the community plays its stream in the post screen's native player, which goes fullscreen and back. */
class VideoPostTest : CatalogTest() {

    /** The post screen, opened from the feed in the tab host. */
    private fun postScreen() =
        activity.findViewById<FragmentContainerView>(R.id.nav_host_main).getFragment<NavHostFragment>()
            .childFragmentManager.primaryNavigationFragment as PostDetailFragmentV2

    private fun play(millis: Long) {
        repeat((millis / 250).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); Thread.sleep(20) }
    }

    @Test
    fun aVideoPostPlaysInTheNativePlayerAndGoesFullscreenAndBack() {
        start()
        tap(R.id.communityFragment)
        // the fourth post of the feed, the oldest
        (generateSequence(view("Live Q&A")) { it.parent as? View }.first { it is RecyclerView } as RecyclerView).scrollBy(0, 700)
        tap("Street walk: behind the scenes")
        play(3000)
        val video = postScreen().childFragmentManager.findFragmentByTag("video_player_fragment_post") as ExoPlayerVideoFragment
        val player = video.player!!
        repeat(40) { if (!player.isPlaying) play(250) }
        assertTrue("state ${player.playbackState} error ${player.playerError}", player.isPlaying)
        assertEquals(60_000L, player.duration)

        // fullscreen: only the video is left on the screen
        tap(R.id.fullscreen_button)
        assertEquals(View.GONE, postScreen().getBinding().backButton.visibility)
        assertEquals(View.GONE, postScreen().getBinding().recyclerView.visibility)
        assertEquals(View.VISIBLE, postScreen().getBinding().topVideoLayout.visibility)
        assertTrue(player.isPlaying)

        // and back: the post and its comments show again, in portrait
        tap(R.id.fullscreen_button)
        assertEquals(View.VISIBLE, postScreen().getBinding().backButton.visibility)
        assertEquals(View.VISIBLE, postScreen().getBinding().recyclerView.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertTrue(player.isPlaying)
    }
}
