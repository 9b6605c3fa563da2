/*
 * Shows each search match as one row, named after its product, or after its lesson when it has no
 * product. Assigning results redraws the list, and every bound row's click hands that row's match
 * to onResultClick.
 */
package com.garreno.app.ui.main.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.ItemSearchResultBinding
import com.garreno.app.ui.main.search.model.SearchResult

/** The matches of a search, each by its name; a tap hands the match to [onResultClick]. */
class SearchResultsAdapter(val onResultClick: (SearchResult) -> Unit) : RecyclerView.Adapter<SearchResultsAdapter.Holder>() {

    class Holder(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)

    var results: List<SearchResult> = emptyList()
        set(value) {
            field = value
            /**
             * Every row is redrawn with no item diffing, so each new search rebinds all rows.
             */
            notifyDataSetChanged()
        }

    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val result = results[position]
        // A match with neither a product nor a lesson gets a null name.
        holder.binding.resultName.text = result.product?.name ?: result.lesson?.name
        holder.binding.root.setOnClickListener { onResultClick(result) }
    }
}
