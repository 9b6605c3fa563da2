package related

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.RelatedItemBinding
import com.garreno.persistence.model.ItensRelated
import links.DurationFormatter
import relateditems.RelatedItemListener

/** Content related to a lesson; a tap opens it when the user has access. */
class RelatedItemsAdapter(
    private val listener: RelatedItemListener,
) : ListAdapter<ItensRelated, RelatedItemsAdapter.RelatedViewHolder>(RelatedDiff) {

    class RelatedViewHolder(val binding: RelatedItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemId(position: Int): Long = getItem(position).action?.url.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedViewHolder =
        RelatedViewHolder(RelatedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RelatedViewHolder, position: Int) {
        val action = getItem(position).action
        holder.binding.openButton.isEnabled = action?.canAccess != false
        holder.binding.openButton.setOnClickListener {
            val url = action?.url ?: return@setOnClickListener
            DurationFormatter.openUrl((listener as Fragment).requireActivity(), url)
        }
    }

    private object RelatedDiff : DiffUtil.ItemCallback<ItensRelated>() {
        override fun areItemsTheSame(oldItem: ItensRelated, newItem: ItensRelated): Boolean =
            oldItem.action?.url == newItem.action?.url

        override fun areContentsTheSame(oldItem: ItensRelated, newItem: ItensRelated): Boolean = oldItem == newItem
    }
}
