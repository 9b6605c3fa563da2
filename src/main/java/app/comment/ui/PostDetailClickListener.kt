/*
 * Dispatches clicks on the post detail screen by the kind passed in. Kind 0 asks for confirmation
 * in a dialog, 1 opens the options for the loaded post, 2 resets the comment input, and any other
 * value clears the comment being replied to.
 */
package app.comment.ui

import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lessondetail.DialogButtonListener
import dialogs.FragmentDialogListener

class PostDetailClickListener(private val fragment: PostDetailFragmentV2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Only the dialog is built here; what each button does is left to
                // FragmentDialogListener and DialogButtonListener.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setMessage(fragment.getString(R.string.msg_would_say))
                    .setTitle(fragment.getString(R.string.msg_confirm_exit))
                    .setPositiveButton(fragment.getString(R.string.msg_yes), FragmentDialogListener(fragment, 3))
                    .setNegativeButton(
                        fragment.getString(R.string.dialog_no),
                        DialogButtonListener(0)
                    ).show()
            }
            1 -> {
                // Does nothing while fragment.post is null.
                fragment.post?.let {
                    fragment.showPostOptions(it)
                }
            }
            2 -> {
                fragment.resetCommentInput()
            }
            else -> {
                fragment.replyComment.setValue(null)
            }
        }
    }
}
