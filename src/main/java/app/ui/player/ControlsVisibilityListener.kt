package app.ui.player

import android.view.View
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import binding.PlayerViewHolder
import controls.ControlsVisibilityCallback

class ControlsVisibilityListener(
    private val fragment: ExoPlayerVideoFragment
) : ControlsVisibilityCallback {

    override fun onControlsVisibilityChanged(visibility: Int) {
        try {
            (fragment.playerViewHolder?.controlsHolder as PlayerViewHolder?)?.controlsLayout?.visibility =
                if (visibility == View.VISIBLE || !fragment.isCasting) View.GONE else View.VISIBLE
        } catch (e: Exception) {

        }
    }
}
