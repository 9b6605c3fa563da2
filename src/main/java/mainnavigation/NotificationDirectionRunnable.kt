/*
 * Turns a NotificationDirection into navigation on MainFragment. The screen name picks a branch.
 * Each branch builds a model that holds only the id and passes it to the fragment's open or tab
 * methods. After any branch, including the empty one for unknown names, the activity's
 * directionState is set to null, but only if nothing has thrown before that point.
 */
package mainnavigation

import android.os.Bundle
import androidx.core.os.bundleOf
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.NotificationDirection
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.Product

/** Opens the screen a notification or the media session points at (app/tasks/dispatch/TaskDispatchRunnable kind 25). */
class NotificationDirectionRunnable(
    private val target: NotificationDirection,
    private val payload: MainFragment,
) : Runnable {
    override fun run() {
                val direction = target
                val mainFragment = payload
                // Navigation failures are ignored.
                try {
                    // Any name not listed here falls to the empty else branch and still reaches
                    // the clearing step.
                    when (direction.screen.toString()) {
                        "lesson" -> {
                            val id = direction.id
                            mainFragment.openLesson(Lesson(id = id))
                        }
                        "product" -> {
                            val id = direction.id
                            mainFragment.openProductDetail(Product(id = id))
                        }
                        "live" -> {
                            val id = direction.id
                            val post = Post(id = id)
                            // The live branch navigates only when redirectIfNotLoggedIn returns
                            // false. Otherwise nothing opens here, but directionState is still
                            // cleared.
                            if (!mainFragment.redirectIfNotLoggedIn(mainFragment)) {
                                // The tab switch runs first. Post detail opens 600 ms later
                                // through NavigateRunnable kind 0.
                                mainFragment.navigateToTab(false, null, false)
                                val bundle = bundleOf(Pair("post", post))
                                val handler = mainFragment.handler
                                // A null token removes every pending callback and message on this
                                // handler. As a result, only the latest delayed navigation
                                // survives.
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed(NavigateRunnable(mainFragment, bundle, 0), 600L)
                            }
                        }
                        "post" -> {
                            val id = direction.id
                            val post = Post(id = id)
                            val commentId = direction.comment_id
                            // A missing comment id is passed as -1. The "comment" branch below
                            // does the same thing.
                            mainFragment.openPostDetail(post, commentId ?: -1)
                        }
                        "story" -> {
                            val bundle = Bundle()
                            val id = direction.id
                            // Without an id, the tab receives an empty bundle with no "story_id".
                            if (id != null) {
                                bundle.putInt("story_id", id)
                            }
                            mainFragment.navigateToTab(false, bundle, true)
                        }
                        "comment" -> {
                            val id = direction.id
                            val post = Post(id = id)
                            val commentId = direction.comment_id
                            mainFragment.openPostDetail(post, commentId ?: -1)
                        }
                        else -> {
                        }
                    }
                    // requireActivity throws if the fragment is detached. The catch below absorbs
                    // that, and directionState is left as it was.
                    val activity = mainFragment.requireActivity() as MainActivity?
                    if (activity != null) {
                        activity.directionState.setValue(null)
                    }
                } catch (e: Exception) {
                }
    }
}
