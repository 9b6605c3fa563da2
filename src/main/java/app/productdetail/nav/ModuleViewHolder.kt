package app.productdetail.nav

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ModuleViewBinding

class ModuleViewHolder(
    val binding: ModuleViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    // Module rows of all the ModuleAdapters share one view type, so a row may be bound by another adapter than its maker.
    init {
        binding.root.setOnClickListener {
            (bindingAdapter as ModuleAdapter).let { it.listener?.onModuleClick(it.currentList[bindingAdapterPosition]) }
        }
    }
}
