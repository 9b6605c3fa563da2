/*
 * Diffs a list of modules: the same id means the same row, and full data-class equality, including
 * the lessons list, decides whether the row changed.
 */
package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.garreno.persistence.model.Module

class ModuleDiffCallback : DiffUtil.ItemCallback<Module>() {
    override fun areItemsTheSame(oldItem: Module, newItem: Module): Boolean = oldItem.id == newItem.id

    /**
     * The lint check is suppressed because == here is the generated data-class equals.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Module, newItem: Module): Boolean = oldItem == newItem
}
