/*
 * Handles a confirmed report of a comment. It adds the comment's id to a list of reported comment
 * ids read and written through getPurchaseTracker() under the key "reported_comments", then
 * removes the comment from the fragment and shows a long Snackbar. Both kind branches run the same
 * steps and differ only in the view the Snackbar is attached to and its message.
 */
package app.comment.ui

import android.content.DialogInterface
import androidx.core.content.ContextCompat
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.PostComment
import com.garreno.persistence.model.ReportedComments
import com.google.android.material.snackbar.Snackbar

/**
 * kind 0 anchors the Snackbar to commentInput with the thanks message; every other value anchors
 * it to recycler with the report-received message.
 */
class CommentReportDialogListener(
    private val fragment: PostDetailFragmentV2,
    private val comment: PostComment,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {

                val reportedComments =
                    fragment.getPurchaseTracker().getObject(ReportedComments::class.java, "reported_comments")
                // When no object is stored yet, the list starts empty, so the first report writes
                // a one-element list.
                val ids = reportedComments?.ids ?: arrayListOf()

                // comment.id must be non-null, or the !! throws. The contains check keeps each id
                // at most once, so reporting the same comment twice writes nothing the second
                // time.
                if (!ids.contains(comment.id!!)) {
                    ids.add(comment.id!!)
                    fragment.getPurchaseTracker().putObject(
                        ReportedComments(ids), "reported_comments"
                    )
                }

                // The comment is removed whether or not its id was already stored.
                fragment.removeComment(comment)
                val snackBar =
                    Snackbar.make(
                        fragment.getBinding().commentInput,
                        fragment.getString(R.string.msg_thanks_for_reporting_comment),
                        Snackbar.LENGTH_LONG
                    )
                // Both colours are resolved from the anchor view's context, so they follow that
                // view's theme.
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
            }
            else -> {
                val reportedComments =
                    fragment.getPurchaseTracker().getObject(ReportedComments::class.java, "reported_comments")
                val ids = reportedComments?.ids ?: arrayListOf()

                if (!ids.contains(comment.id!!)) {
                    ids.add(comment.id!!)
                    fragment.getPurchaseTracker().putObject(
                        ReportedComments(ids), "reported_comments"
                    )
                }

                fragment.removeComment(comment)
                val snackBar =
                    Snackbar.make(
                        fragment.getBinding().recycler,
                        fragment.getString(R.string.msg_report_received),
                        Snackbar.LENGTH_LONG
                    )
                snackBar.view.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.getBinding().recycler.context,
                        R.color.green_grey
                    )
                )
                snackBar.setTextColor(
                    ContextCompat.getColor(
                        fragment.getBinding().recycler.context,
                        R.color.white
                    )
                )
                snackBar.show()
            }
        }
    }
}
