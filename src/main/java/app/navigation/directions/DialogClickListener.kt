/*
 * Dialog button handler that, depending on kind, either asks the main fragment to send a play
 * request to the TV or hides the dialog and navigates to the cast TV screen with the given lesson
 * and post.
 */
package app.navigation.directions

import android.content.DialogInterface
import app.dialog.hideDialog
import lessondetail.ActionLessonDetailFragmentToCastTVFragment as LessonDetailToCastTvAction
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post

// Dialog click handler whose action is chosen by [kind].

class DialogClickListener(
    val baseFragment: BaseFragment,
    val lesson: Lesson?,
    val post: Post?,
    val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * The clicked button index, which, is ignored, and only kind picks the action; kinds 0 and 1
     * need baseFragment to be a MainFragment, or the cast throws.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 0) {
            (baseFragment as MainFragment).sendPlayRequestToTv(lesson, post)
        } else if (kind == 1) {
            val castFragment = baseFragment as MainFragment
            castFragment.hideDialog()
            castFragment.navigateSafely(
                castFragment.navController,
                ActionMainFragmentToCastTVFragment(lesson, post)
            )

        } else {
            val fragment = baseFragment

            baseFragment.hideDialog()
            // A LessonDetailFragment navigates with its own directions, and any other fragment
            // hands off to its main fragment. If getMainFragment returns null, nothing is
            // navigated, although this fragment's dialog has already been hidden.
            if (baseFragment is LessonDetailFragment) {
                fragment.navigateSafely(
                    fragment.navController, LessonDetailToCastTvAction(lesson, post)
                )
            } else {
                val mainFragment = fragment.getMainFragment()
                if (mainFragment != null) {
                    mainFragment.hideDialog()
                    mainFragment.navigateSafely(
                        mainFragment.navController,
                        ActionMainFragmentToCastTVFragment(lesson, post)
                    )
                }

            }
        }
    }
}
