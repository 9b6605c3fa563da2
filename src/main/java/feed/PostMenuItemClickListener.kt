/*
 * Handles choices in a post's popup menu. Mode 0 treats the target as a feed PostViewHolder, and
 * any other mode treats it as a PostDetailFragmentV2. Each of four known item ids shows a confirm
 * dialog. Its positive button goes to a listener set up for that item, and its negative button
 * goes to DialogButtonListener(0). Unknown ids return false, so the click is not consumed.
 */
package feed

import android.view.MenuItem
import android.widget.PopupMenu
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.app.ui.main.community.PostConfirmListener
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.persistence.model.Post
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lessondetail.DialogButtonListener
import app.comment.ui.PostReportDialogListener
import app.comment.ui.ReportUserDialogListener

/**
 * target is untyped; a value that does not match the mode throws ClassCastException at its cast.
 */
class PostMenuItemClickListener(val target: Any, val post: Post,val mode:Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode){
        0->{
            val holder = target as PostViewHolder
            val post = post
            val itemId: Int = item.getItemId()
            val fragment = holder.fragment
            // The feed dialogs below are not cancelable, so the user must pick one of the two
            // buttons.
            if (itemId == 2131363466) {
                if (fragment != null) {
                    holder.bindingAdapterPosition
                    val communityFragment = fragment as BaseCommunityFragment
                    MaterialAlertDialogBuilder(communityFragment.requireContext())
                        .setTitle(communityFragment.getString(2132018694))
                        .setPositiveButton(communityFragment.getString(2132018920),
                            PostConfirmListener(communityFragment, post))
                        .setNegativeButton(communityFragment.getString(2132018137), DialogButtonListener(0))
                        .setCancelable(false)
                        .create().show()
                    return true
                }
                // The click is consumed even when no fragment is attached and no dialog appears.
                return true
            } else if (itemId == 2131363467) {
                if (fragment != null) {
                    holder.bindingAdapterPosition
                    val communityFragment = fragment as BaseCommunityFragment
                    MaterialAlertDialogBuilder(communityFragment.requireContext())
                        .setTitle(communityFragment.getString(2132018698))
                        .setPositiveButton(communityFragment.getString(2132018920),
                            PostConfirmListener(post, communityFragment, 0))
                        .setNegativeButton(communityFragment.getString(2132018137), DialogButtonListener(0))
                        .setCancelable(false)
                        .create().show()
                    return true
                }
                return true
            } else if (itemId == 2131362008) {
                if (fragment != null) {
                    holder.bindingAdapterPosition
                    val communityFragment = fragment as BaseCommunityFragment
                    MaterialAlertDialogBuilder(communityFragment.requireContext())
                        .setTitle(communityFragment.getString(2132017262))
                        .setPositiveButton(communityFragment.getString(2132018920),
                            PostConfirmListener(post, communityFragment, 2))
                        .setNegativeButton(communityFragment.getString(2132018137), DialogButtonListener(0))
                        .setCancelable(false)
                        .create().show()
                    return true
                }
                return true
            } else if (itemId == 2131362196) {
                if (fragment != null) {
                    holder.bindingAdapterPosition
                    val communityFragment = fragment as BaseCommunityFragment
                    MaterialAlertDialogBuilder(communityFragment.requireContext())
                        .setTitle(communityFragment.getString(2132017507))
                        .setPositiveButton(communityFragment.getString(2132018920),
                            PostDialogClickListener(0, communityFragment, post))
                        .setNegativeButton(communityFragment.getString(2132018137), DialogButtonListener(0))
                        .setCancelable(false)
                        .create().show()
                    return true
                }
                return true
            } else {
                return false
            }
        }
        else ->{
            // Detail branch: the same four item ids map to the same dialog titles as in the feed.
            val fragment: PostDetailFragmentV2 = target as PostDetailFragmentV2
            val post2: Post = post
            val itemId2: Int = item.getItemId()
            if (itemId2 == 2131363466) {
                // setCancelable is not called here, so these dialogs keep the builder's default
                // cancel behaviour, unlike the feed ones.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(2132018694))
                    .setPositiveButton(fragment.getString(2132018920),
                        PostReportDialogListener( fragment,post2, 0))
                    .setNegativeButton(fragment.getString(2132018137), DialogButtonListener(0))
                    .show()
                return true
            } else if (itemId2 == 2131363467) {
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(2132018698))
                    .setPositiveButton(fragment.getString(
                            2132018920), PostReportDialogListener(fragment,post2, 1))
                    .setNegativeButton(fragment.getString(
                            2132018137),
                        DialogButtonListener(0)).show()
                return true
            } else if (itemId2 == 2131362008) {
                // A post with no appuser_id passes user id 0 to the listener.
                val userId = post2.appuser_id ?: 0
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(2132017262))
                    .setPositiveButton(fragment.getString(
                        2132018920),
                        ReportUserDialogListener(fragment,
                            post2, userId, 1))
                    .setNegativeButton(fragment.getString(
                        2132018137),
                        DialogButtonListener(0)).show()
                return true
            } else if (itemId2 != 2131362196) {
                return false
            } else {
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(2132017507))
                    .setPositiveButton(fragment.getString(
                        2132018920), PostReportDialogListener(fragment,post2, 2))
                    .setNegativeButton(fragment.getString(
                        2132018137),
                        DialogButtonListener(0)).show()
                return true
            }
        }
    }
}
}
