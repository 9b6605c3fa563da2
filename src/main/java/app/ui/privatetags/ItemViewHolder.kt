package app.ui.privatetags

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.CommunityTagItemBinding
import com.garreno.app.ui.main.community.CommunityFragment

/** A tag chip of the community screen. */
class ItemViewHolder(val fragment: CommunityFragment, val binding: CommunityTagItemBinding) :
    RecyclerView.ViewHolder(binding.root)
