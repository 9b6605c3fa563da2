package lessondetail

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/** Watches how the device is held; 3 gives rotation back to the user once a forced portrait is reached on the post screen. */
class OrientationListener(
    private val fragment: PostDetailFragmentV2,
    context: Context,
    private val kind: Int,
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        when (kind) {
            3 -> {
                val portrait = orientation in 0..30 || orientation >= 330
                if (fragment.requestCodeValue == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && portrait) {
                    fragment.requestCodeValue = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                }
            }
        }
    }
}
