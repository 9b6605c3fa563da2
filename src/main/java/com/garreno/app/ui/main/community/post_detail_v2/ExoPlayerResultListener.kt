/*
 * Result listener for the video player's option sheet that decodes the chosen
 * BottomSheetDialogOption and acts on the post's embedded player fragment. Matching the first
 * quick option detaches and releases the player, while matching the second reports a synthetic
 * playback error to the player's view model. Any other option, a missing key or a missing player
 * fragment does nothing.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.media3.exoplayer.ExoPlaybackException
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.BottomSheetDialogOption

internal class ExoPlayerResultListener(private val fragment: PostDetailFragmentV2) :
    (String, Bundle) -> Unit {
    override fun invoke(
        key: String,
        data: Bundle,
    ) {
        val dialogOption =
            if (data.containsKey("BottomSheetDialogOption")) {
                // This uses the same version split as the bottom-sheet listener, because the typed
                // getParcelable needs API 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    data.getParcelable(
                        "BottomSheetDialogOption",
                        BottomSheetDialogOption::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    data.getParcelable<Parcelable>("BottomSheetDialogOption")
                        as? BottomSheetDialogOption
                }
            } else {
                null
            }

        if (dialogOption != null) {
            with(fragment) {
                val playerFragment =
                    childFragmentManager.findFragmentByTag("video_player_fragment_post")
                        as? ExoPlayerVideoFragment

                if (playerFragment != null) {
                    // Options are compared by equality against the first two entries of
                    // quickOptions, so it must hold at least two.
                    if (dialogOption == quickOptions.value[0]) {
                        // The view's and the fragment's player references are cleared and all
                        // pending handler callbacks removed before the player is released.
                        playerFragment.playerHolder?.playerView?.player = null
                        playerFragment.player = null
                        playerFragment.handler.removeCallbacksAndMessages(null)
                        playerFragment.released = false
                        playerFragment.releasePlayer()
                    } else if (dialogOption == quickOptions.value[1]) {
                        playerFragment.viewModel().reportError(
                            ExoPlaybackException.createForUnexpected(RuntimeException("Reload"), 0),
                        )
                    }
                }
            }
        }
    }
}
