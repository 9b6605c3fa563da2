/*
 * Opens the system share chooser with a post's share URL as plain text after telling the view
 * model to count the share. Nothing happens when the view holder has no fragment, and a failure to
 * start the chooser is logged and shown as an error snackbar.
 */
package com.garreno.app.ui.main.community

import android.content.Intent
import android.view.View
import com.garreno.app.R
import com.garreno.persistence.model.Post
import feed.PostViewHolder
import util.ContextHelper

class ShareClickListener(
    val item: PostViewHolder,
    val url: Post
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val listener = item.fragment ?: return
        item.bindingAdapterPosition
        // The holder's fragment must be a BaseCommunityFragment for its view model and notifier.
        val fragment = listener as BaseCommunityFragment
        // The share count is requested before the chooser opens, so it is sent even when launching
        // fails.
        fragment.viewModel.shareCountId.setValue(url.id ?: 0)
        val str = url.url_share
        val sharingIntent = Intent()
        sharingIntent.action = "android.intent.action.SEND"
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra("android.intent.extra.TEXT", "" + str)
        try {
            fragment.startActivity(Intent.createChooser(sharingIntent, fragment.getString(R.string.share_using)))
        } catch (e: Exception) {
            e.printStackTrace()
            ContextHelper.showErrorSnackbar(
                fragment.notifier,
                fragment.getString(R.string.unknown_error),
                shareAction,
                fragment.mainFragment?.getBinding()?.root
            )
        }
    }
}
