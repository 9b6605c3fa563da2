/*
 * Binds each home menu item's title and image into a HomeMenuItemBinding row and wires its clicks.
 * The owner receives clicks through onItemClick.
 */
package homemenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.click.ClickDispatcher
import app.items.ClickableItemViewHolder
import app.media2.loadImage
import com.garreno.app.databinding.HomeMenuItemBinding
import com.garreno.persistence.model.HomeMenuItem

// Grid of the home menu's items; kind 0: home menu items.
class HomeMenuAdapter(
    diffCallback: DiffUtil.ItemCallback<HomeMenuItem>,
    val kind: Int
) : ListAdapter<HomeMenuItem, ClickableItemViewHolder>(diffCallback) {

    /**
     * Does nothing by default. The lambda in onCreateViewHolder reads this property only when it
     * runs, so an owner that sets it after the holders exist still gets the clicks.
     */
    var onItemClick: (HomeMenuItem) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableItemViewHolder {
        val binding = HomeMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The callback casts its item to HomeMenuItem, so it must only receive this adapter's
        // items.
        return ClickableItemViewHolder(binding) { onItemClick(it as HomeMenuItem) }
    }

    override fun onBindViewHolder(holder: ClickableItemViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding as HomeMenuItemBinding
        binding.title.text = item.title
        binding.image.loadImage(item.image.toString())
        // The listener is replaced on every bind, so a recycled row never keeps its previous item.
        binding.root.setOnClickListener(ClickDispatcher(19, holder, item))
    }
}
