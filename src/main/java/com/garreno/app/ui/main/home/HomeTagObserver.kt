/*
 * Reacts to tag changes by re-running the category sync. Only one sync coroutine runs at a time.
 */
package com.garreno.app.ui.main.home

import androidx.lifecycle.lifecycleScope
import com.garreno.persistence.model.HomeTag
import kotlinx.coroutines.launch

internal class HomeTagObserver(
    private val d: HomeFragment,
) : (HomeTag?) -> Unit {
    override fun invoke(
        value: HomeTag?,
    ) {
        // Back handling is active only while a tag is set.
        d.backCallback.isEnabled = value != null
        val h = d.viewModel.currentHome
        // Cancelling the earlier job stops an older sync from finishing after this one.
        d.categoriesJob?.cancel()
        d.categoriesJob = d.lifecycleScope.launch { d.setCategoriesRecycler(h) }
    }
}
