package app.related

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.RelatedItemBinding
import relateditems.RelatedItemListener

/** A row of a lesson's related content; its button opens the item through ClickDispatcher kind 26. */
class RelatedItemViewHolder(val binding: RelatedItemBinding, val listener: RelatedItemListener?) :
    RecyclerView.ViewHolder(binding.root)
