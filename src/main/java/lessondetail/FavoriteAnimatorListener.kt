/*
 * Listens to an animation for the given adapter and, once it ends, returns the adapter's favorite
 * request state to INITIAL_FAVORITE.
 */
package lessondetail

import android.animation.Animator
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailAdapter
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailAdapter.FavoriteRequestState

class FavoriteAnimatorListener(
    val adapter: LessonDetailAdapter,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    /**
     * Animator.cancel also dispatches onAnimationEnd, so a cancelled animation resets the state as
     * well.
     */
    override fun onAnimationEnd(animation: Animator) {
        adapter.favoriteRequestState = FavoriteRequestState.INITIAL_FAVORITE
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
