/*
 * Lists home categories as rows, each holding its own horizontal RecyclerView with a
 * CatalogAdapter for either lessons or products. DiffUtil matches rows by id and compares their
 * contents with equals. A single scrollOffset is shared by all rows: each row's scroll listener
 * writes it, and each bind applies it. saveScrollState and restoreScrollState store it in a Bundle
 * under a key built from the first category's id. Product rows share one view pool, while lesson
 * rows do not.
 */
package com.garreno.app.ui.main.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.CatalogAdapter
import catalog.LessonInteraction
import app.home.adapter.ProductAccessPolicy
import com.garreno.app.R
import com.garreno.persistence.model.HomeCategory
import com.garreno.app.databinding.CategoryRowBinding

class ProductsHorizontalWrapperAdapter(
    private val productAccessPolicy: ProductAccessPolicy?,
    private val lessonInteraction: LessonInteraction,
    private val columnWidth: Int
) : ListAdapter<HomeCategory, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<HomeCategory>()
{
    override fun areItemsTheSame(oldItem: HomeCategory, newItem: HomeCategory): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HomeCategory, newItem: HomeCategory): Boolean =
        oldItem == newItem
})
{

    // There is one value for every row: the row scrolled last sets it, and every row bound
    // afterwards is scrolled by that same amount.
    private var scrollOffset = 0

    // A first id of 12 gives "scroll_offset_12"; an empty list or a null id gives
    // "scroll_offset_null".
    private val scrollStateKey get() = "scroll_offset_" + currentList.firstOrNull()?.id

    fun setCategories(categories: List<HomeCategory>) {
        submitList(categories)
    }

    fun saveScrollState(state: Bundle?) {
        state?.putInt(scrollStateKey, scrollOffset)
    }

    // A missing key reads as 0. The key depends on currentList, so restore must run after the
    // categories are submitted and before rows are bound.
    fun restoreScrollState(state: Bundle?) {
        scrollOffset = state?.getInt(scrollStateKey) ?: 0
    }
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun getItemViewType(position: Int): Int
    {
        return R.layout.category_row
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val binding: CategoryRowBinding = CategoryRowBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryRowViewHolder(this,
            binding)
    }

    override fun getItemId(position: Int): Long
    {
        // The id is offset by 2000, so id 7 gives 2007 and a null id gives 2000.
        return (getItem(position).id ?: 0).plus(2000).toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        when (holder) {
            is CategoryRowViewHolder -> {
                val item = getItem(position)
                // The row receives the current shared offset, and its callback writes the new
                // offset back.
                holder.bind(item, scrollOffset) { offset ->
                    scrollOffset = offset
                }
            }
        }
    }

    inner class CategoryRowViewHolder(
        private val wrapperAdapter: ProductsHorizontalWrapperAdapter,
        private val binding: CategoryRowBinding
    ) : RecyclerView.ViewHolder(binding.root)
    {

        @SuppressLint("WrongConstant")
        fun bind(category: HomeCategory, scrollOffset: Int, onScrollOffsetChanged: (Int) -> Unit)
        {
            val context = itemView.context

            // A fresh layout manager is used on every bind, so a reused holder keeps no position
            // from its earlier category.
            val horizontalLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            binding.productsRecyclerView.layoutManager = horizontalLayoutManager
            binding.productsRecyclerView.setHasFixedSize(true)
            binding.productsRecyclerView.isNestedScrollingEnabled = false
            // Applies the saved scroll offset before the row is drawn
            binding.productsRecyclerView.doOnPreDraw {
                // scrollBy is relative and runs on the next pre-draw, after the adapter below is
                // set; the scroll itself fires onScrolled, which writes the offset back.
                binding.productsRecyclerView.scrollBy(scrollOffset, 0)
            }
            // Holders are reused, so earlier listeners are removed first; otherwise old callbacks
            // would keep firing.
            binding.productsRecyclerView.clearOnScrollListeners()
            binding.productsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener()
            {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
                {
                    // This reports the absolute pixel offset, not the dx delta.
                    onScrollOffsetChanged(recyclerView.computeHorizontalScrollOffset())
                }
            })

            if (category.isLessonType)
            {
                // A null pool leaves this RecyclerView to use its own pool instead of the shared
                // one.
                binding.productsRecyclerView.setRecycledViewPool(null)

                val adapter =
                    CatalogAdapter(wrapperAdapter.lessonInteraction, wrapperAdapter.columnWidth)

                // Saved state is restored only once the adapter has items.
                adapter.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                adapter.setHasStableIds(true)
                adapter.setItems(category.lessons)
                binding.productsRecyclerView.adapter = adapter

            } else
            {
                binding.productsRecyclerView.setRecycledViewPool(wrapperAdapter.viewPool)

                val adapter =
                    CatalogAdapter(wrapperAdapter.productAccessPolicy, wrapperAdapter.columnWidth)

                adapter.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                adapter.setHasStableIds(true)
                adapter.setItems(category.products)
                binding.productsRecyclerView.adapter = adapter
            }

        }
    }

}
