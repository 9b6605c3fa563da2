/*
 * Binds one PostComment into a CommentViewHolder2. It sets the author's avatar, name, stamp badge
 * and level, the comment text and time, and listeners for like, reply and options. It then
 * rebuilds the replies container by inflating one ImageTextBinding row per reply. Each reply is
 * first copied with comment_reply_id set to the parent comment's id, so its listeners see that
 * link. A null comment leaves the holder unchanged.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.view.isVisible
import app.comment.ui.CommentClickListener
import app.comment.ui.CommentOptionsListener
import app.comment.ui.CommentViewHolder2
import app.media2.loadImage
import app.ui.binding.ImageTextBinding
import com.garreno.app.R
import com.garreno.persistence.model.PostComment
import lessondetail.DownloadClickListener

internal fun CommentsListAdapter.bindCommentLambda(
    holder: CommentViewHolder2,
    comment: PostComment?
) {
    with(holder.itemView) {

        comment?.let {
            val user = comment.appuser
            holder.binding.commentUserAvatar.loadImage(
                user?.image.toString(),
                placeholder = R.drawable.default_avatar
            )
            holder.binding.nameText.text = user?.name
            // The divider is hidden only on the last item. With itemCount 5, positions 0 to 3 show
            // it and position 4 does not.
            holder.binding.divider.isVisible = holder.bindingAdapterPosition < itemCount - 1
            holder.binding.verifiedIcon.isVisible = user?.stamp?.isNotEmpty() == true
            if (user?.stamp?.isNotEmpty() == true)
                holder.binding.verifiedIcon.loadImage(
                    user?.stamp ?: "",
                    scaleType = ImageView.ScaleType.FIT_CENTER
                )
            val text = comment.comment
            holder.binding.commentText.also {
                // Only producers get clickable links. Setting the mask to 0 clears links left over
                // from a recycled view.
                if (user?.is_producer == true) {
                    it.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                    it.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    it.autoLinkMask = 0
                }
                // The text is set after the mask because autoLinkMask takes effect when text is
                // set.
                it.text = text
            }
            holder.binding.agoText.text = comment.ago
            holder.binding.optionsBtn.isVisible = true
            holder.binding.levelTxt.isVisible = !user?.gamification?.level.isNullOrEmpty()
            holder.binding.levelTxt.text = user?.gamification?.level
            holder.binding.levelBadge.isVisible =
                !user?.gamification?.level_image.isNullOrEmpty()
            // This is called even when the badge is hidden, and a null path is passed as the
            // string "null".
            holder.binding.levelBadge.loadImage(
                user?.gamification?.level_image.toString(),
                scaleType = ImageView.ScaleType.FIT_CENTER
            )
            CommentViewHolder2.bind(holder.binding, comment, false)
            holder.binding.likeBtn.setOnClickListener(CommentClickListener(comment, holder))
            holder.binding.replyBtn.setOnClickListener(CommentClickListener(holder, comment, 1))
            // The reply button is shown when the holder has no actionListener.
            holder.binding.replyBtn.isVisible = holder.actionListener?.isEnabled() ?: true
            holder.binding.optionsBtn.setOnClickListener(
                CommentOptionsListener(
                    holder, comment, this@bindCommentLambda, 0
                )
            )

            // Holders are recycled, so old reply rows are removed first. Without this, rows would
            // pile up on each bind.
            holder.binding.repliesContainer.removeAllViews()
            // copy returns a new PostComment, so the reply objects inside comment.reply are not
            // modified.
            fun PostComment.with(id: Int?) = this.copy(comment_reply_id = id)
            val replies = comment.reply?.map { reply ->
                reply.with(comment.id)
            }
            // Both a null and an empty reply list hide the container.
            if (replies.isNullOrEmpty()) {
                holder.binding.repliesContainer.isVisible = false
            } else {
                holder.binding.repliesContainer.isVisible = true
                // Passing true to inflate attaches each row to repliesContainer at once, in reply
                // order.
                replies.forEach { reply ->
                    val rb =
                        ImageTextBinding.inflate(
                            LayoutInflater.from(holder.binding.root.context),
                            holder.binding.repliesContainer,
                            true
                        )
                    val replyUser = reply.appuser
                    rb.image.loadImage(
                        replyUser?.image.toString(),
                        placeholder = R.drawable.default_avatar
                    )
                    rb.imgOption.isVisible = true
                    rb.levelBadge.isVisible =
                        !reply.appuser?.gamification?.level_image.isNullOrEmpty()
                    rb.levelBadge.loadImage(
                        reply.appuser?.gamification?.level_image.toString(),
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    )
                    CommentViewHolder2.bindReply(rb, reply, false)
                    rb.divider.setOnClickListener(DownloadClickListener(reply, 3, holder, rb))
                    // Replies get their own reply and options listeners, built with different
                    // arguments from the parent's listeners.
                    rb.replyBtn.setOnClickListener(CommentClickListener(holder, reply, 2))
                    rb.replyBtn.isVisible = holder.actionListener?.isEnabled() ?: true
                    rb.imgOption.setOnClickListener(
                        CommentOptionsListener(
                            holder, reply, this@bindCommentLambda, 1
                        )
                    )
                    rb.nameText.text = replyUser?.name
                    rb.verifiedIcon.isVisible = replyUser?.stamp?.isNotEmpty() == true
                    if (replyUser?.stamp?.isNotEmpty() == true)
                        rb.verifiedIcon.loadImage(
                            replyUser?.stamp ?: "",
                            scaleType = ImageView.ScaleType.FIT_CENTER
                        )
                    rb.agoText.text = reply.ago
                    rb.commentText.text = reply.comment
                    // Replies follow the same rule as the parent comment: links only for
                    // producers, and the mask is cleared otherwise.
                    if (replyUser?.is_producer == true) {
                        rb.commentText.autoLinkMask =
                            Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                        rb.commentText.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        rb.commentText.autoLinkMask = 0
                    }
                }
            }
        }
    }
}
