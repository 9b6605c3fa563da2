/*
 * Shows modules as rows through ListAdapter, which compares each list passed to setModules with
 * the caller's diff callback before it updates rows. Each bind sets the module name and its tasks
 * text, with a lock icon when all tasks are closed. It also sets an arrow and a background for the
 * accordion state.
 */
package app.productdetail.nav

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ModuleViewBinding
import com.garreno.app.R
import com.garreno.persistence.model.Module

class ModuleAdapter(
    diffCallback: DiffUtil.ItemCallback<Module>
) : ListAdapter<Module, RecyclerView.ViewHolder>(diffCallback) {


    var listener: ModuleListener? = null

    /**
     * Offsets the module id by 1000, so id 12 gives 1012.
     */
    override fun getItemId(position: Int): Long {
        return 1_000 + (getItem(position)?.id ?: 0).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.module_view
    }

    override fun getItemCount(): Int = currentList.size

    /**
     * Null when the current list is empty.
     */
    fun getFirstModuleId(): Int? {
        return currentList.firstOrNull()?.id
    }

    /**
     * ListAdapter diffs the new list against the current one off the main thread, so the list
     * should not be changed after it is passed. Passing the same list instance again is ignored.
     */
    fun setModules(modules: List<Module>) {
        submitList(modules)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ModuleViewHolder(
            ModuleViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a ModuleViewHolder is bound; any other holder is left as it is.
        when (holder) {
            is ModuleViewHolder -> {
                val module = getItem(position)
                module?.let {
                    holder.binding.title.text = it.name
                    holder.binding.tasks.apply {
                        this.text = it.tasks // Texto das tarefas
                       // The left drawable is cleared unless all_tasks_closed is exactly true, so
                       // a recycled row does not keep a lock from an earlier module.
                       this.setCompoundDrawablesWithIntrinsicBounds(
                            if (it.all_tasks_closed == true) // Ícone para transformar lado esquerdo
                                ContextCompat.getDrawable(holder.itemView.context, R.drawable.loock)
                            else null,
                            null,
                            null,
                            null
                        )
                    }

                    // Alterar ícone da seta e fundo do módulo
                    val isClosed = it.accordion_open == false
                    val container = holder.binding.container
                    val accordionIcon = holder.binding.accordionIcon
                    // Only an explicit false counts as closed; a null accordion_open is drawn as
                    // open.
                    if (isClosed) {
                        accordionIcon.setImageResource(R.drawable.down_arrow_gray_small_modulo)
                        container.setBackgroundResource(R.drawable.background_nav_fechado)
                    } else {
                        accordionIcon.setImageResource(R.drawable.up_arrow_small)
                        container.setBackgroundResource(R.drawable.background_nav_aberto)
                    }
                }
            }
        }
    }
}
