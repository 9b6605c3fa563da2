/*
 * Shows a lesson's attachments in a RecyclerView and sends taps on a title to the given listener.
 * ListAdapter compares each submitted list with the previous one through AttachmentDiff, so only
 * rows that changed are rebound. Each bind sets the row's title text and gives it a new
 * ClickDispatcher that carries the holder and that row's attachment.
 */
package com.garreno.app.ui.lesson.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import click.AttachmentClickListener
import com.garreno.app.databinding.AttachmentItemBinding
import com.garreno.persistence.model.Attachment

/** The attachments of a lesson, by title; a tap opens one (ClickDispatcher kind 0). */
class AttachmentsAdapter(
    private val listener: AttachmentClickListener,
) : ListAdapter<Attachment, AttachmentsAdapter.AttachmentViewHolder>(AttachmentDiff) {

    /**
     * The holder keeps the listener next to its binding, because onBindViewHolder passes the whole
     * holder to ClickDispatcher.
     */
    class AttachmentViewHolder(val binding: AttachmentItemBinding, val listener: AttachmentClickListener?) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView adds the row itself; the parent is passed so
     * the row gets the right layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder =
        AttachmentViewHolder(AttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = getItem(position)
        holder.binding.title.text = attachment.title
        /**
         * A new dispatcher is set on every bind, so a recycled row never keeps the attachment it
         * showed before.
         */
        holder.binding.title.setOnClickListener(ClickDispatcher(0, holder, attachment))
    }

    private object AttachmentDiff : DiffUtil.ItemCallback<Attachment>() {
        /**
         * Rows that share an id count as the same attachment, so a changed title rebinds that row
         * in place.
         */
        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean = oldItem.id == newItem.id

        /**
         * Full equality decides whether a row with the same id needs to be rebound.
         */
        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean = oldItem == newItem
    }
}
