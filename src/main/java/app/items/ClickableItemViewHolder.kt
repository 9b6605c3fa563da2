package app.items

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

// Row whose click hands its item to [onItemClick] (ClickDispatcher kinds 19 and 25).
class ClickableItemViewHolder(val binding: ViewBinding, val onItemClick: (Any) -> Unit) : RecyclerView.ViewHolder(binding.root)
