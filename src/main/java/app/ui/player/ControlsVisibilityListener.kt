/*
 * Keeps the fragment's own controls layout in step with the player controller: it shows only while
 * the controller is hidden during casting.
 */
package app.ui.player

import android.util.Log
import android.view.View
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import androidx.media3.ui.PlayerView

class ControlsVisibilityListener(
    private val fragment: ExoPlayerVideoFragment
) : PlayerView.ControllerVisibilityListener {

    override fun onVisibilityChanged(visibility: Int) {
        try {
            fragment.playerViewHolder?.controlsHolder?.controlsLayout?.visibility =
                if (visibility == View.VISIBLE || !fragment.isCasting) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            // Any exception while reaching the views is logged and swallowed, so the callback does
            // not throw.
            Log.w("ControlsVisibility", "Failed to update controls visibility", e)
        }
    }
}
