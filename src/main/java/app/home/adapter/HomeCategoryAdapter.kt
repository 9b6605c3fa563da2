/*
 * Shows home categories in a RecyclerView as a title with an optional subtitle, using a single
 * view type. Lists go in through setCategories and ListAdapter's diffing, and each row is bound
 * through the CategoryItemHomeBinding held by a HomeCategoryViewHolder.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DiffCallback
import com.garreno.persistence.model.HomeCategory
import com.garreno.app.R
import com.garreno.app.databinding.CategoryItemHomeBinding

class HomeCategoryAdapter :
    ListAdapter<HomeCategory, RecyclerView.ViewHolder>(DiffCallback(17)) {

    fun setCategories(categories: List<HomeCategory>) {
        submitList(categories)
    }

    /**
     * Offsets the category id by 1000, counting a null id as 0, so id 7 gives 1007.
     */
    override fun getItemId(position: Int): Long {
        val category = getItem(position)

        return ((category.id ?: 0) + 1000).toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.category_item_home
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = CategoryItemHomeBinding.inflate(inflater, parent, false)
        return HomeCategoryViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type is left untouched.
        if (holder is HomeCategoryViewHolder) {
            val category = getItem(position)
            holder.binding.apply {
                title.text = category.title
                subtitle.apply {
                    text = category.short_desc

                    // The subtitle is hidden when short_desc is null or empty and shown again when
                    // a rebound item has text, so recycled rows never keep a stale visibility.
                    visibility = if (category.short_desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

}
