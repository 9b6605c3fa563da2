package app.ui.privatetags

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.CommunityTagPrivateItemBinding
import com.garreno.app.ui.main.community.CommunityFragment

/** A private tag of the community screen; it opens the tag's own posts. */
class PrivateTagViewHolder(val fragment: CommunityFragment, val binding: CommunityTagPrivateItemBinding) :
    RecyclerView.ViewHolder(binding.root)
