/*
 * Confirms a report of a user, either the author of a comment (kind 0) or of a post (any other
 * kind). Both branches set reportedId to the item's id, add userId to the "reported_users" list
 * kept through getPurchaseTracker(), and show the same thanks Snackbar. The comment branch then
 * reloads the comments, while the post branch sets a "block" result and navigates up.
 */
package app.comment.ui

import android.content.DialogInterface
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.ReportedPosts
import com.google.android.material.snackbar.Snackbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

/**
 * item must be a PostComment for kind 0 and a Post otherwise, or the cast in onClick throws
 * ClassCastException. userId is passed in separately and is not read from item.
 */
class ReportUserDialogListener(
    private val fragment: PostDetailFragmentV2,
    private val item: Parcelable,
    private val userId: Int,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                item as PostComment
                // reportedId gets the comment's id, not userId; a null id gives 0.
                fragment.getViewModel().reportedId.setValue(item.id ?: 0)

                val reportedUsers =
                    fragment.getPurchaseTracker().getObject(ReportedPosts::class.java, "reported_users")
                val ids = reportedUsers?.ids ?: arrayListOf()

                // Each user id is stored at most once, and when nothing is stored yet the list
                // starts empty.
                if (!ids.contains(userId)) {
                    ids.add(userId)
                    fragment.getPurchaseTracker().putObject(
                        ReportedPosts(ids), "reported_users"
                    )
                }

                // Both branches show the same message, anchored to commentInput.
                val snackBar =
                    Snackbar.make(
                        fragment.getBinding().commentInput,
                        fragment.getString(R.string.msg_thanks_for_reporting_this_user),
                        Snackbar.LENGTH_LONG
                    )
                snackBar.view.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.getBinding().commentInput.context,
                        R.color.green_grey
                    )
                )
                snackBar.setTextColor(
                    ContextCompat.getColor(
                        fragment.getBinding().commentInput.context,
                        R.color.white
                    )
                )
                snackBar.show()
                // A null list empties the adapter at once (an empty one is diffed in the background, and the
                // reloaded page would otherwise be added to the old list)
                fragment.commentsAdapter?.submitList(null)

                fragment.reloadComments()
            }
            else -> {
                item as Post
                // For a post, reportedId gets the post's id, again 0 when the id is null.
                fragment.getViewModel().reportedId.setValue(item.id ?: 0)

                val reportedUsers =
                    fragment.getPurchaseTracker().getObject(ReportedPosts::class.java, "reported_users")
                val ids = reportedUsers?.ids ?: arrayListOf()

                if (!ids.contains(userId)) {
                    ids.add(userId)
                    fragment.getPurchaseTracker().putObject(
                        ReportedPosts(ids), "reported_users"
                    )
                }

                val snackBar =
                    Snackbar.make(
                        fragment.getBinding().commentInput,
                        fragment.getString(R.string.msg_thanks_for_reporting_this_user),
                        Snackbar.LENGTH_LONG
                    )

                snackBar.view.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.getBinding().commentInput.context,
                        R.color.green_grey
                    )
                )
                snackBar.setTextColor(
                    ContextCompat.getColor(
                        fragment.getBinding().commentInput.context,
                        R.color.white
                    )
                )
                snackBar.show()

                // Here the result type is "block" rather than "report", and the bundle holds
                // fragment.post rather than item. It is set before navigateUp so it is already
                // pending when the screen closes.
                fragment.setFragmentResult(
                    "request_post_detail",
                    bundleOf("post" to fragment.post, "type" to "block"),
                )
                fragment.getNavController().navigateUp()
            }
        }
    }
}
