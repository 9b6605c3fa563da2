/*
 * Shows the user's favourite lessons and reloads them whenever refreshTrigger is set: on each
 * resume, on a tap of the error header, and after each removal finishes. The status of the
 * favorites resource decides whether the loader, the error layout or the adapter's list is shown.
 * A removal first marks the lesson's row through the adapter's selectedId and redraws it, then
 * sets removeRequest. When that response leaves LOADING, whether it succeeded or failed, the
 * selection clears and the list loads again.
 */
package com.garreno.app.ui.main.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.Resource
import app.ui.adapter.MixedContentAdapter
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentFavoritesBinding
import com.garreno.app.ui.main.favorites.viewmodel.FavoritesViewModel
import com.garreno.persistence.model.Lesson
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The lessons the user marked as favourite: tapping one opens it, its button takes it out of the list. */
class FavoritesFragment : BaseFragment() {

    /**
     * Casts the base class's _binding, so it can only be read after onCreateView has stored the
     * inflated binding.
     */
    val binding get() = _binding as FragmentFavoritesBinding

    val viewModel by viewModel<FavoritesViewModel>()

    /**
     * Created once per fragment rather than per view, and attached to each new recycler in
     * onViewCreated.
     */
    val adapter = MixedContentAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentFavoritesBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_favorites))

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        // Setting true again still counts as a new value, so switchMap asks the repository for a
        // fresh load.
        binding.errorState.header.setOnClickListener { viewModel.refreshTrigger.value = true }

        viewModel.favorites.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    binding.loadingState.primary.visibility = View.GONE
                    binding.errorState.content.visibility = View.GONE
                    // toList gives ListAdapter a new list each time, because it skips the diff
                    // when handed the instance it already holds. Null data submits null, which
                    // empties the list.
                    adapter.submitList(resource.data?.toList())
                }
                // The adapter keeps the last list it was given, so earlier rows stay behind the
                // error layout.
                Resource.Status.ERROR -> {
                    binding.loadingState.primary.visibility = View.GONE
                    binding.errorState.content.visibility = View.VISIBLE
                }
                Resource.Status.LOADING -> {
                    binding.loadingState.primary.visibility = View.VISIBLE
                    binding.errorState.content.visibility = View.GONE
                }
            }
        }

        viewModel.removeResponse.observe(viewLifecycleOwner) { resource ->
            if (resource.status != Resource.Status.LOADING) {
                // Runs on success and on error alike, so the row's loader always ends once the
                // request settles.
                adapter.selectedId = null
                viewModel.refreshTrigger.value = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up favourites that changed while this screen was paused.
        viewModel.refreshTrigger.value = true
    }

    fun openLesson(lesson: Lesson) {
        getMainFragment()?.handleAction(lesson.action, lesson = lesson)
    }

    /** Takes [lesson] out of the favourites; its row shows a loader until the list reloads. */
    fun removeFavorite(lesson: Lesson) {
        // A lesson without an id cannot be removed, and nothing changes.
        val id = lesson.id ?: return
        adapter.selectedId = id.toString()
        // Redraws only that row so it shows the selection. The index is looked up by equality in
        // the list the adapter currently shows.
        adapter.notifyItemChanged(adapter.currentList.indexOf(lesson))
        // The view model turns this Int back into a string for the repository, while selectedId
        // holds the same id as a string.
        viewModel.removeRequest.value = id
    }
}
