package lessondetail

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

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
            // The app is disabled: back leaves the app.
            14 -> fragment.requireActivity().finish()
        }
    }
}
