/*
 * Keeps a tag-image row's binding together with its MixedContentAdapter.
 */
package tags

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.MixedContentAdapter
import com.garreno.app.databinding.ItemHomeTagImageBinding

class TagImageViewHolder(val adapter: MixedContentAdapter, val binding: ItemHomeTagImageBinding) : RecyclerView.ViewHolder(binding.root)
