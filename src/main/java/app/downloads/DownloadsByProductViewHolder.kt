package app.downloads

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.DownloadProductItemBinding

/** A product row of the downloads screen; [fragment] opens the product's downloads (ClickDispatcher kind 11). */
class DownloadsByProductViewHolder(
    val binding: DownloadProductItemBinding,
    val fragment: BaseFragment?,
) : RecyclerView.ViewHolder(binding.root)
