/*
 * Runs a search when the keyboard's search action is pressed and lists the products and lessons
 * that match. The typed word goes into the view model's saved query, and setting it starts the
 * request. The result observer keeps the progress bar, the list and the message in step with each
 * status. A tapped match is first reported through a second view-model stream and then opened
 * through the main fragment.
 */
package com.garreno.app.ui.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.media2.hideKeyboard
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentSearchBinding
import com.garreno.app.ui.main.search.model.SearchResult
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.request.UpdateSearchRequest

/** Opened from the home's search button: the products and lessons whose names hold the word typed. */
class SearchFragment : BaseFragment() {

    val binding get() = _binding as FragmentSearchBinding

    val viewModel by viewModel<SearchViewModel>()

    private val adapter = SearchResultsAdapter { open(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSearchBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_search))
        binding.results.layoutManager = LinearLayoutManager(requireContext())
        binding.results.adapter = adapter

        // Other editor actions return false so the field handles them as usual; the search action
        // returns true in both branches.
        binding.searchInput.setOnEditorActionListener { input, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            val word = input.text.toString().trim()
            // The query itself is left unchanged, so the saved word stays as it was.
            if (word.isEmpty()) {
                // Nothing to search for: no request, and the list is cleared
                adapter.results = emptyList()
                binding.message.text = null
            } else {
                requireActivity().hideKeyboard()
                // The word was trimmed above, so typing "  yoga " searches for "yoga"; setting the
                // query makes the view model call repository.search with it.
                viewModel.query.value = word
            }
            true
        }

        viewModel.searchResult.observe(viewLifecycleOwner) { resource ->
            binding.progress.isVisible = resource.status == Resource.Status.LOADING
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // A success with no data or no results gives an empty list, which then shows
                    // the no-results message.
                    adapter.results = resource.data?.results.orEmpty()
                    binding.message.text = if (adapter.results.isEmpty()) getString(R.string.search_no_results) else null
                }
                Resource.Status.ERROR -> {
                    adapter.results = emptyList()
                    // The error's own message is shown when it has one, and otherwise the generic
                    // unknown-error string.
                    binding.message.text = resource.error?.errorMsg ?: getString(R.string.unknown_error)
                }
                Resource.Status.LOADING -> binding.message.text = null
            }
        }
        // The report of an opened result is sent while this is observed
        viewModel.openedResultResponse.observe(viewLifecycleOwner) {}
    }

    // Reports the match as opened, then shows the product, or opens the lesson as the home does
    private fun open(result: SearchResult) {
        // The report is set before the main-fragment check, so it goes out even when nothing can
        // be opened; a null type or search_id is sent as an empty string.
        viewModel.openedResult.value = UpdateSearchRequest(result.type.orEmpty(), result.search_id.orEmpty())
        val mainFragment = getMainFragment() ?: return
        result.product?.let { mainFragment.openProductDetail(it) }
        result.lesson?.let { mainFragment.handleAction(it.action, null, it) }
    }
}
