/*
 * Acts on a confirmed choice from a post dialog, chosen by kind. Kind 0 reports the post and kind
 * 1 its author. Each of these sets reportedId, adds an id to a list kept through
 * getPurchaseTracker(), shows a Snackbar, sets the fragment result "request_post_detail" with type
 * "report", and leaves with navigateUp. Any other kind only sets postActionId.
 */
package app.comment.ui

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.ReportedPosts
import com.google.android.material.snackbar.Snackbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class PostReportDialogListener(
    private val fragment: PostDetailFragmentV2,
    private val post: Post,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // A post with no id sets reportedId to 0.
                fragment.getViewModel().reportedId.setValue(post.id ?: 0)

                val reportedPosts =
                    fragment.getPurchaseTracker().getObject(ReportedPosts::class.java, "reported_posts")
                val ids = reportedPosts?.ids ?: arrayListOf()

                // post.id must be non-null here, or the !! throws. Duplicates are skipped, so the
                // list holds each post id once.
                if (!ids.contains(post.id!!)) {
                    ids.add(post.id!!)
                    fragment.getPurchaseTracker().putObject(
                        ReportedPosts(ids), "reported_posts"
                    )
                }

                // The message differs by branch: kind 0 thanks the user for the report, while kind
                // 1 says the report was received.
                val snackBar =
                    Snackbar.make(
                        fragment.getBinding().commentInput,
                        fragment.getString(R.string.msg_thanks_for_reporting_this),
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

                // The bundle carries fragment.post, the fragment's own post, not the post passed
                // to this listener. Setting it before navigateUp leaves it pending, and the
                // Fragment Result API hands it to a listener for this key once that listener is at
                // least STARTED.
                fragment.setFragmentResult(
                    "request_post_detail",
                    bundleOf("post" to fragment.post, "type" to "report"),
                )
                fragment.getNavController().navigateUp()
            }
            1 -> {
                fragment.getViewModel().reportedId.setValue(post.id ?: 0)

                // A null author id is stored as 0. The user list reuses the ReportedPosts type,
                // stored under the key "reported_users".
                val userId = post.appuser_id ?: 0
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
                        fragment.getString(R.string.msg_report_received),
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

                fragment.setFragmentResult(
                    "request_post_detail",
                    bundleOf("post" to fragment.post, "type" to "report"),
                )
                fragment.getNavController().navigateUp()
            }
            else -> {
                // Only passes the post id to postActionId; nothing is stored, shown or navigated.
                fragment.getViewModel().postActionId.setValue(post.id ?: 0)
            }
        }
    }
}
