/*
 * Binds each product group to its row: the name, a total duration formatted from the group, and an
 * image. ListAdapter diffs each new list on a background thread through ProductDiff.
 */
package com.garreno.app.ui.main.downloads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.click.ClickDispatcher
import app.downloads.DownloadsByProductViewHolder
import app.media2.formatTotalDuration
import app.media2.loadImage
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.DownloadProductItemBinding
import com.garreno.persistence.model.DownloadsByProduct

/** The downloads grouped by product; a tap opens the product's downloads. */
class DownloadsByProductAdapter(val fragment: BaseFragment) :
    ListAdapter<DownloadsByProduct, DownloadsByProductViewHolder>(ProductDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadsByProductViewHolder =
        DownloadsByProductViewHolder(
            DownloadProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment
        )

    override fun onBindViewHolder(holder: DownloadsByProductViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.name.text = item.product_name
        holder.binding.info.text = item.formatTotalDuration(holder.itemView.context)
        // The thumbnail is used first, and the full image only when the thumbnail is null.
        holder.binding.image.loadImage((item.product_thumb ?: item.product_image).toString())
        // Every row gets the same click kind, 11, together with its holder and item.
        holder.binding.root.setOnClickListener(ClickDispatcher(11, holder, item))
    }

    private object ProductDiff : DiffUtil.ItemCallback<DownloadsByProduct>() {
        /**
         * A row is the same product when product_id matches; it is redrawn only when the whole
         * item differs by equals.
         */
        override fun areItemsTheSame(oldItem: DownloadsByProduct, newItem: DownloadsByProduct): Boolean =
            oldItem.product_id == newItem.product_id

        override fun areContentsTheSame(oldItem: DownloadsByProduct, newItem: DownloadsByProduct): Boolean =
            oldItem == newItem
    }
}
