/*
 * Observes the post-detail Resource and fills the live screen from it. On success it stores the
 * post on the fragment and writes the description, formatted view count, like icon and
 * call-to-action text. It also picks the video player or the cover from the access flag and starts
 * polling when the post has a polling_url. On error it hides loading, builds a colored snackbar
 * and schedules a PollingRunnable after two seconds.
 */
package com.garreno.app.ui.main.community.live

import android.view.View
import com.garreno.app.R
import com.garreno.persistence.model.Post
import com.google.android.material.snackbar.Snackbar
import app.media2.formatCount
import helpers.SnackbarHelper
import app.state.Resource
import polling.PollingRunnable

internal class LiveFragmentSetObservers7(private val fragment: LiveFragment) : Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        val resource = response as Resource<*>
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val post = resource.data as Post?
                fragment.currentPost = post
                // A null post is still stored, replacing any earlier one, and then the method
                // returns with the views left untouched.
                if (post == null) return

                fragment.currentPost = post
                fragment.binding.descText.text = fragment.currentPost?.desc
                fragment.binding.descTextExpanded.text = fragment.currentPost?.desc
                val views = fragment.currentPost?.views_count ?: 0
                fragment.binding.viewsCountText.text = formatCount(views, true)

                // Only an explicit true grants access; a null action or a null flag leads to the
                // cover.
                val canAccess = fragment.currentPost?.action?.can_access == true
                if (canAccess) {
                    fragment.binding.videoCover.visibility = View.GONE
                    fragment.showVideoPlayer()
                } else {
                    fragment.showVideoCover()
                }

                if (!fragment.currentPost?.polling_url.isNullOrEmpty()) {
                    // With a zero delay the runnable is queued on mainHandler rather than run
                    // inline.
                    fragment.mainHandler.postDelayed(PollingRunnable(fragment, 3), 0L)
                }

                if (fragment.currentPost?.has_like == true) {
                    fragment.binding.likeIcon.setImageResource(R.drawable.icon_liked)
                } else {
                    fragment.binding.likeIcon.setImageResource(R.drawable.icon_unlike)
                }

                fragment.binding.callToActionText.text = fragment.currentPost?.call_to_action_title
            }
            Resource.Status.ERROR -> {
                fragment.hideLoading()
                val rootView = fragment.binding.loadingLayout
                val errorSnack = Snackbar.make(rootView, fragment.getString(R.string.got_information), 0)
                SnackbarHelper.applyColors(rootView, R.color.orange, errorSnack.getView(), R.color.white, errorSnack)
                // A retry-style runnable is posted after 2000 ms, so an error leads to a later
                // polling attempt instead of stopping.
                fragment.mainHandler.postDelayed(PollingRunnable(fragment, 4), 2000L)
            }
            else -> Unit
        }
    }
}
