package app.productdetail.nav

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ModuleViewBinding

class ModuleViewHolder(
    private val adapter: ModuleAdapter,
    val binding: ModuleViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            adapter.listener?.onModuleClick(adapter.currentList[bindingAdapterPosition])
        }
    }
}
