package app.ui.player

import androidx.media3.exoplayer.ExoPlaybackException
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import diagnostics.PlaybackDiagnostics

class TimeoutRunnable(  private val fragment: ExoPlayerVideoFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // Reports a timeout if playback has not become ready yet
            0 -> {
                if (!fragment.isReady) fragment.errorListener.onError(
                    ExoPlaybackException.createForUnexpected(
                        RuntimeException(
                            "Timeout - ${PlaybackDiagnostics.summary} - Uri: ${fragment.sourceUri}"
                        ),
                        0
                    ))
            }
            // Hands the asynchronously built player to the fragment once it is available
            else -> {
                val future = fragment.playerFuture
                if (future?.isDone == true) {
                    fragment.player = future.get()
                    fragment.initializePlayer()
                }
            }
        }
    }

}
