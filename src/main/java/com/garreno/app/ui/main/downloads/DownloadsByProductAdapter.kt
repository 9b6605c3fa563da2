package com.garreno.app.ui.main.downloads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.loadImage
import com.garreno.app.R
import com.garreno.app.databinding.DownloadProductItemBinding
import com.garreno.persistence.model.DownloadsByProduct

/** The downloads grouped by product; a tap opens the product's downloads. */
class DownloadsByProductAdapter(val fragment: Fragment) :
    ListAdapter<DownloadsByProduct, DownloadsByProductAdapter.ProductViewHolder>(ProductDiff) {

    class ProductViewHolder(val binding: DownloadProductItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(DownloadProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.name.text = item.product_name
        holder.binding.info.text = (item.downloads?.size ?: 0).toString()
        holder.binding.image.loadImage((item.product_thumb ?: item.product_image).toString())
        holder.binding.root.setOnClickListener {
            fragment.findNavController().navigate(R.id.downloadsByProductFragment, bundleOf("product" to item))
        }
    }

    private object ProductDiff : DiffUtil.ItemCallback<DownloadsByProduct>() {
        override fun areItemsTheSame(oldItem: DownloadsByProduct, newItem: DownloadsByProduct): Boolean =
            oldItem.product_id == newItem.product_id

        override fun areContentsTheSame(oldItem: DownloadsByProduct, newItem: DownloadsByProduct): Boolean =
            oldItem == newItem
    }
}
