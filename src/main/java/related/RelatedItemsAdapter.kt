/*
 * Shows related items with an open button; rows are matched by their action url, and the button is
 * disabled only when access is explicitly denied.
 */
package related

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.garreno.app.databinding.RelatedItemBinding
import com.garreno.persistence.model.ItensRelated
import app.click.ClickDispatcher
import app.related.RelatedItemViewHolder
import relateditems.RelatedItemListener

/** Content related to a lesson; a tap opens it when the user has access. */
class RelatedItemsAdapter(
    private val listener: RelatedItemListener,
) : ListAdapter<ItensRelated, RelatedItemViewHolder>(RelatedDiff) {

    /**
     * A missing action or url hashes as null to 0, so such rows share an id, as do rows with the
     * same url.
     */
    override fun getItemId(position: Int): Long = getItem(position).action?.url.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedItemViewHolder =
        RelatedItemViewHolder(RelatedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindViewHolder(holder: RelatedItemViewHolder, position: Int) {
        // Set on every bind because holders are reused; a null canAccess leaves the button
        // enabled.
        holder.binding.openButton.isEnabled = getItem(position).action?.canAccess != false
        holder.binding.openButton.setOnClickListener(ClickDispatcher(26, getItem(position), holder))
    }

    private object RelatedDiff : DiffUtil.ItemCallback<ItensRelated>() {
        /**
         * Identity is the url alone, so two items without a url count as the same.
         */
        override fun areItemsTheSame(oldItem: ItensRelated, newItem: ItensRelated): Boolean =
            oldItem.action?.url == newItem.action?.url

        override fun areContentsTheSame(oldItem: ItensRelated, newItem: ItensRelated): Boolean = oldItem == newItem
    }
}
