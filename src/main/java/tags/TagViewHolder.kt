/*
 * Keeps a plain tag row's binding together with its MixedContentAdapter.
 */
package tags

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.MixedContentAdapter
import com.garreno.app.databinding.ItemHomeTagBinding

class TagViewHolder(val adapter: MixedContentAdapter, val binding: ItemHomeTagBinding) : RecyclerView.ViewHolder(binding.root)
