/*
 * Shows the entries of the menu passed in navigation arguments as a three-column grid under the
 * menu's title, and sends each tapped entry's action to the main fragment. The adapter is built
 * with the fragment and only gets its list in onViewCreated, after onCreateView has stored the
 * binding that the binding getter casts.
 */
package com.garreno.app.ui.main.home_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.click.DiffCallback
import com.garreno.app.databinding.FragmentHomeMenuBinding
import com.garreno.app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.transition.MaterialSharedAxis
import homemenu.HomeMenuAdapter
import homemenu.HomeMenuFragmentArgs

class HomeMenuFragment : BaseFragment() {

    val args: HomeMenuFragmentArgs by navArgs()

    private val binding get() = _binding as FragmentHomeMenuBinding

    /**
     * The click handler is set once at construction. When getMainFragment() returns null, the safe
     * call drops the tap. open_external opens externally only when it is exactly true, so a null
     * or false value keeps the link inside the app.
     */
    val adapter = HomeMenuAdapter(DiffCallback(23), 0).apply {
        onItemClick = { item ->
            getMainFragment()?.handleAction(item.action, openInExternalBrowser = item.open_external == true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup Material transitions
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
            duration = 600L
        }
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
            duration = 600L
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated binding is stored in _binding before the root is returned, because the
        // binding getter casts that field.
        return FragmentHomeMenuBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.appBar.header as MaterialToolbar).let { toolbar ->
            setupToolbar(toolbar, "")
        }

        // When the menu or its title is null, the layout's own title text stays in place.
        args.menu?.title?.let {
            binding.title.text = it
        }

        binding.recycler.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recycler.adapter = adapter
        // A null menu or null item list submits an empty list, so the grid shows nothing and does
        // not crash.
        adapter.submitList(args.menu?.menuitems?.toList() ?: arrayListOf())
    }
}
