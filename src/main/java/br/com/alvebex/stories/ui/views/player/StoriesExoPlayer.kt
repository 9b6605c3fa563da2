/*
 * Plays one video story in a full-size PlayerView without controls. It creates a player whenever
 * the url changes and releases it when it leaves composition.
 */
package br.com.alvebex.stories.ui.views.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import org.koin.compose.getKoin

/** Plays a video story from [url]; [onEnded] runs when it has played to its end or can't be played. */
@Composable
fun StoriesExoPlayer(url: String, onEnded: () -> Unit) {
    val koin = getKoin()
    // storiesModule declares ExoPlayer as a factory, so each url gets a new player.
    val player = remember(url) { koin.get<ExoPlayer>() }
    // Keyed by player: when the url changes, the old listener is removed and the old player
    // released before the new one is set up.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) onEnded()
            }

            // An error counts as an end, so a video that can't play still moves the stories on.
            override fun onPlayerError(error: PlaybackException) = onEnded()
        }
        player.addListener(listener)
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.playWhenReady = true
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    AndroidView(
        factory = { PlayerView(it).apply { useController = false } },
        update = { it.player = player },
        modifier = Modifier.fillMaxSize()
    )
}
