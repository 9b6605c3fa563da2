/*
 * Reacts to the comment being replied to. Null hides the reply panel; otherwise the reply panel is
 * shown, the edit panel hidden and input loading cleared. The panel is then filled with the
 * author's name, the comment text and the avatar.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.view.View
import com.garreno.app.R
import com.garreno.app.utils.extensions.getFormattedString
import com.garreno.persistence.model.PostComment
import imageloading.ImageLoader

internal class CommentUserObserver(private val fragment: PostDetailFragmentV2) : (PostComment?) -> Unit {
    override fun invoke(postComment: PostComment?) {
        with(fragment) {
            if (postComment == null) {
                binding().commentBar.replyPanel.visibility = View.GONE
            } else {
                binding().commentBar.replyPanel.visibility = View.VISIBLE
                binding().commentBar.editPanel.visibility = View.GONE
                binding().commentBar.commentInput.hideLoading()
                // replyName is formatted with the current anonymous mode, while replyUser shows
                // the raw name or an empty string.
                binding().commentBar.replyName.text =
                    getFormattedString(isAnonymousMode.value == true, postComment.appuser?.name)
                binding().commentBar.replyUser.text = postComment.appuser?.name.orEmpty()
                binding().commentBar.replyText.text = postComment.comment
                // A missing image loads an empty path, with the avatar drawable as placeholder.
                ImageLoader.loadImage(
                    binding().commentBar.replyAvatar,
                    postComment.appuser?.image?.toString().orEmpty(),
                    placeholder = R.drawable.avatar,
                )
            }
        }
    }
}
