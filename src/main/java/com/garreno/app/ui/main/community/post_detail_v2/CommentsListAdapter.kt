/*
 * Shows PostComment objects in a RecyclerView as ordinary comment rows plus a progress footer row,
 * with getItemViewType choosing the row kind from each comment's id. onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills only comment rows. New lists come in through
 * submitComments, which removes duplicates before ListAdapter diffs them against the current list.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.app.databinding.CommentItemBinding as CommentItemBinding2
import app.ui.binding.ProgressLayoutBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.garreno.app.R
import com.garreno.persistence.model.PostComment

import app.comment.ui.CommentActionListener
import app.comment.ui.CommentFooterViewHolder
import app.comment.ui.CommentViewHolder2

import app.click.DiffCallback

import session.CurrentUser

class CommentsListAdapter(
    val listener: CommentActionListener,
    val sessionManager: CurrentUser
) : ListAdapter<PostComment, RecyclerView.ViewHolder>(DiffCallback<PostComment>(9)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_TYPE_ITEM rows inflate comment_item and receive the adapter itself plus the
        // listener; every other view type gets the progress footer.
        return if (viewType == VIEW_TYPE_ITEM) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val bind = CommentItemBinding2.bind(
                layoutInflater.inflate(R.layout.comment_item, parent, false)
            )
            CommentViewHolder2(this, listener, bind)
        } else {
            val inflate = ProgressLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            CommentFooterViewHolder(inflate.root)
        }
    }

    override fun getItemId(n: Int): Long {
        // A null id maps to 0L; an Int's hashCode is its own value, so id 7 gives 7L and the
        // footer's -1 gives -1L.
        return currentList[n].getId()?.hashCode()?.toLong() ?: 0L
    }

    override fun getItemViewType(n: Int): Int {
        val id = currentList[n].getId() ?: return VIEW_TYPE_ITEM
        // An id of -1 marks the load-more footer, and a null id falls back to a normal row, so ids
        // [5, 7, -1] give view types 0, 0, 1.
        return if (id == -1) VIEW_TYPE_LOAD_MORE else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CommentViewHolder2 -> {
                val comment = currentList[position]
                holder.bind(comment)
            }
            is CommentFooterViewHolder -> Unit
        }
    }

    fun submitComments(list: List<PostComment>, callbackRunnable: () -> Unit) {
        // Drops duplicate comments while keeping their order
        submitList(LinkedHashSet(list).toList()) { callbackRunnable() }
    }

    fun lastCommentId(): Int? {
        return try {
            // On an empty list last() throws, which the catch turns into null.
            currentList.toList().last().getId()
        } catch (e: Exception) {
            null
        }
    }

    val lastCommentId: Int?
        get() = lastCommentId()

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LOAD_MORE = 1
    }
}
