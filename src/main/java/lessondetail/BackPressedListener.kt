package lessondetail

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back-press handlers of the screens, one branch per kind that they pass.
 */
class BackPressedListener(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            // The app is disabled: back leaves the app.
            14 -> fragment.requireActivity().finish()
        }
    }
}
