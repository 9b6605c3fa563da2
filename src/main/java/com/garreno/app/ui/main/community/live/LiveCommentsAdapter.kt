/*
 * Binds a live post's chat messages into rows that show the author's avatar cropped to a circle,
 * the author's name and the text. The list is diffed through DiffCallback(9), as other
 * ListAdapters in this code are.
 */
package com.garreno.app.ui.main.community.live

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DiffCallback
import app.media2.loadImage
import com.garreno.app.R
import com.garreno.app.databinding.LiveCommentItemBinding
import com.garreno.persistence.model.PostComment

/** The chat messages of the live screen: avatar, author and text. */
class LiveCommentsAdapter : ListAdapter<PostComment, LiveCommentsAdapter.LiveCommentViewHolder>(DiffCallback(9)) {

    class LiveCommentViewHolder(val binding: LiveCommentItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LiveCommentViewHolder(LiveCommentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LiveCommentViewHolder, position: Int) {
        val comment = getItem(position)
        /**
         * The default avatar is passed as the placeholder.
         */
        holder.binding.avatar.loadImage(comment.appuser?.image.toString(), placeholder = R.drawable.default_avatar, circleCrop = true)
        /**
         * A message without an author shows an empty name.
         */
        holder.binding.nameText.text = comment.appuser?.name
        holder.binding.commentText.text = comment.comment
    }
}
