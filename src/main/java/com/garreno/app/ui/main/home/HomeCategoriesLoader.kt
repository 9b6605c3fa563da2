/*
 * Syncs the home screen's category sections in the fragment's concatenated adapter with the
 * categories filtered from a Home. On first fill it adds one adapter per category. Later calls
 * remove, update or add adapters to match. Both paths store the Home in the view model and in ssh
 * under "state.home".
 */
package com.garreno.app.ui.main.home

import android.view.View
import com.garreno.persistence.model.Home
import com.garreno.app.ui.main.home.ProductsHorizontalWrapperAdapter
import app.home.adapter.HomeCategoryAdapter

internal suspend fun HomeFragment.setCategoriesRecycler(home: Home?) {
    // concatAdapter is lateinit; reading it before it is assigned throws
    val adapterReady =
        try {
            concatAdapter
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
    // With no adapter yet there is nothing to sync; the call returns without touching view model
    // state.
    if (!adapterReady) return

    val newCategories = viewModel.filterCategoriesByTag(home)

    if (concatAdapter.itemCount == 0) {
        // Categories go in at even positions, index * 2, so the third category (index 2) is
        // inserted at position 4.
        newCategories.forEachIndexed { index, category -> addCategoryAdapter(category, index * 2) }
        viewModel.currentHome = home
        viewModel.ssh["state.home"] = home
    } else {
        // Old categories are filtered before tags and menu are copied over below, so they reflect
        // the previous selection.
        val oldCategories = viewModel.filterCategoriesByTag(viewModel.currentHome)

        if (home?.tags != viewModel.currentHome?.tags) {
            viewModel.currentHome?.tags = home?.tags
        }
        if (home?.menu != viewModel.currentHome?.menu) {
            viewModel.currentHome?.menu = home?.menu
        }

        // An unchanged filtered list returns here, leaving currentHome unreplaced and the empty
        // view as it was.
        if (oldCategories == newCategories) return

        // Each adapter is keyed by the id of its first item, or -1 when it is empty, has a null id
        // or is another adapter type. Adapters whose key is not among the new categories are
        // removed. Matches get just that category.
        concatAdapter.adapters.asReversed().forEachIndexed { _, adapter ->
            val categoryId =
                when (adapter) {
                    is HomeCategoryAdapter -> if (adapter.itemCount != 0) adapter.currentList[0].id ?: -1 else -1
                    is ProductsHorizontalWrapperAdapter -> if (adapter.itemCount != 0) adapter.currentList[0].id ?: -1 else -1
                    else -> -1
                }

            val category = newCategories.find { it.id == categoryId }
            if (category == null) {
                concatAdapter.removeAdapter(adapter)
            } else {
                when (adapter) {
                    is HomeCategoryAdapter -> adapter.setCategories(mutableListOf(category))
                    is ProductsHorizontalWrapperAdapter -> adapter.setCategories(mutableListOf(category))
                }
            }
        }

        // New adapters are only added for categories absent from currentHome's full
        // homeCategories, not its filtered list.
        newCategories.forEachIndexed { index, category ->
            if (viewModel.currentHome?.homeCategories?.find { it.id == category.id } == null) {
                addCategoryAdapter(category, index * 2)
            }
        }

        viewModel.currentHome = home
        viewModel.ssh["state.home"] = home
    }
    // The empty view shows only when filtering leaves no categories.
    binding.emptyState.emptyView.visibility = if (newCategories.isEmpty()) View.VISIBLE else View.GONE
}
