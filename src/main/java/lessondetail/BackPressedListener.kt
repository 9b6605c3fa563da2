package lessondetail

import android.content.res.Configuration
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.cast_tv.CastTVFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/**
 * Back-press handlers of the screens, one branch per kind that they pass.
 */
class BackPressedListener(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            // Lesson detail: fullscreen is left first, then the screen.
            0 -> {
                val lessonFragment = fragment as LessonDetailFragment
                if (lessonFragment.isFullscreen) {
                    lessonFragment.onExitFullscreen()
                } else {
                    lessonFragment.getNavController().navigateUp()
                }
            }
            // Cast to TV: back leaves the screen as its toolbar's back does.
            4 -> (fragment as CastTVFragment).navigateOnConnect()
            // Post detail: a landscape (fullscreen) video is left first, then the screen.
            9 -> {
                val postFragment = fragment as PostDetailFragmentV2
                if (postFragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    postFragment.onFullscreenExit()
                } else {
                    postFragment.getNavController().navigateUp()
                }
            }
            // The app is disabled: back leaves the app.
            14 -> fragment.requireActivity().finish()
        }
    }
}
