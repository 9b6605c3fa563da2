/*
 * Turns Resource updates from a LiveData into changes on a community fragment, with kind choosing
 * which stream an instance handles. Kind 0 reacts to a response-body result by stopping the
 * refresh, toggling the notifier's loading indicator or showing an error snackbar. Every other
 * kind treats the payload as a list of community tags, merges it into the view model and its saved
 * state, and switches the loading, error and empty views of a CommunityFragment. The incoming
 * value is cast to Resource, so the observer only works on LiveData carrying that type.
 */
package com.garreno.app.ui.main.community

import android.view.View
import androidx.lifecycle.Observer
import app.state.Resource
import app.ui.ListObserver
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.persistence.model.CommunityTag
import okhttp3.ResponseBody
import util.ContextHelper

class CommunityStateObserver(
    private val fragment: BaseCommunityFragment,
    val kind: Int
) : Observer<Any> {

    override fun onChanged(obj: Any) {
        val resource = obj as Resource<*>
        when (kind) {
            0 -> {
                val fragment = fragment
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Refreshing stops only when the consumed body is non-null; a null body
                        // leaves the refresh state as it was.
                        if ((resource.consumeData() as ResponseBody?) != null) {
                            fragment.setRefreshing(false)
                        }
                    }
                    Status.LOADING -> fragment.notifier.showLoading(true)
                    Status.ERROR -> {
                        fragment.notifier.showLoading(false)
                        ContextHelper.showErrorSnackbar(
                            fragment.notifier,
                            fragment.getString(R.string.unknown_error),
                            refreshErrorAction,
                            fragment.mainFragment?.getBinding()?.root
                        )
                    }
                    else -> Unit
                }
            }
            else -> {
                // Non-zero kinds need a CommunityFragment, since they use its binding, adapter and
                // selected tag.
                val fragment = fragment as CommunityFragment
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A null list ends handling early, before the options menu is invalidated.
                        val data = resource.consumeData() as ArrayList<CommunityTag>? ?: return
                        fragment.requireActivity().invalidateOptionsMenu()
                        val onUpdate = tagsUpdater(fragment)
                        // When the fetched count equals a non-empty cached count, the cached list
                        // and its selection stay and only the updater runs; for example 5 cached
                        // and 5 fetched tags skip the replace, while 5 cached and 6 fetched
                        // replace the list.
                        if (data.size == fragment.viewModel.tags.size && fragment.viewModel.tags.isEmpty().not()) {
                            onUpdate()
                        } else {
                            // Marking tags by the fragment's current tag id carries the earlier
                            // selection over to the new list.
                            data.map {
                                it.selected = it.id == fragment.selectedTag?.id
                            }
                            fragment.viewModel.tags = ArrayList(data)
                            // Tags have no saving setter, so this write keeps the saved state in
                            // step with the new list.
                            fragment.viewModel.savedState.set("state.tags", fragment.viewModel.tags)
                            // With no current selection, the first tag becomes selected both in
                            // the list and on the fragment.
                            if (fragment.selectedTag == null && fragment.viewModel.tags.isEmpty().not()) {
                                fragment.viewModel.tags.firstOrNull()?.selected = true
                                fragment.selectedTag = fragment.viewModel.tags.firstOrNull()
                            }
                            fragment.adapter?.submitList(fragment.viewModel.tags, ListObserver(23, onUpdate, fragment))
                        }
                    }
                    Status.LOADING -> {
                        // The full loading view shows only while no tags are cached, so a refresh
                        // over cached tags keeps them visible.
                        fragment.binding.loadingState.root.visibility = if (fragment.viewModel.tags.isEmpty()) View.VISIBLE else View.GONE
                    }
                    Status.ERROR -> {
                        // Hiding the spinner, loading and empty views leaves only the error view
                        // showing.
                        fragment.binding.swipeRefresh.isRefreshing = false
                        fragment.binding.loadingState.root.visibility = View.GONE
                        fragment.binding.errorState.root.visibility = View.VISIBLE
                        fragment.binding.emptyState.root.visibility = View.GONE
                    }
                    else -> Unit
                }
            }
        }
    }
}
