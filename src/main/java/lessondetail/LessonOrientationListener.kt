/*
 * Receives the device's tilt in degrees, and kind selects what to do with it; only kind 0 acts.
 * That branch ends a portrait lock by setting both the fragment's requestedOrientation and the
 * activity's to the user's choice.
 */
package lessondetail

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment

/** Watches how the device is held; 0 gives rotation back to the user once a forced portrait is reached. */
class LessonOrientationListener(
    private val fragment: LessonDetailFragment,
    context: Context,
    private val kind: Int,
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        when (kind) {
            0 -> {
                // Upright means within 30 degrees of 0. For example, 15 and 345 count, but 45 does
                // not. ORIENTATION_UNKNOWN (-1) matches neither range.
                val portrait = orientation in 0..30 || orientation >= 330
                // Once requestedOrientation has been switched, this test fails, so the switch
                // happens only once per lock.
                if (fragment.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && portrait) {
                    fragment.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                    fragment.requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
                }
            }
        }
    }
}
