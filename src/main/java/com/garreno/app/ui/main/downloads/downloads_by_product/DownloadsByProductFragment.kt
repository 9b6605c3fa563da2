/*
 * Shows the downloads belonging to one product, which arrives through navigation arguments.
 * onCreateView inflates the layout into the base class's _binding slot. onViewCreated then sets
 * the toolbar title, fills and pads the empty, loading and error containers, and attaches the list
 * adapter. Finally a lifecycle-scoped coroutine subscribes to the product's downloads and feeds
 * each emitted list to the adapter.
 */
package com.garreno.app.ui.main.downloads.downloads_by_product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.DownloadsByProductFragmentBinding
import com.garreno.persistence.download.DownloadHelper
import kotlinx.coroutines.launch
import navigation.DownloadsByProductFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media2.dpToPx

class DownloadsByProductFragment: BaseFragment() {
    val viewModel by viewModel<DownloadsByProductViewModel>()
    private val adapter = ProductDownloadsAdapter(this)
    private val args by navArgs<DownloadsByProductFragmentArgs>()

    /**
     * Casting _binding only works after onCreateView has assigned it; reading this property
     * earlier throws.
     */
    val binding: DownloadsByProductFragmentBinding
        get() = _binding as DownloadsByProductFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DownloadsByProductFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            binding.toolbarInclude.toolbar,
            title = args.product.product_name.toString()
        )
        binding.emptyContainer.emptyTitle.text = getString(R.string.no_downloads)
        binding.emptyContainer.emptySubtitle.text = getString(R.string.downloads_hint)
        binding.emptyContainer.emptyImage.setImageResource(R.drawable.ic_download)
        // The same 120 dp bottom padding, converted to pixels by dpToPx, is given to the loading,
        // empty and error containers.
        binding.loadingContainer.loadingContainer.setPadding(0,0,0,dpToPx(120))
        binding.emptyContainer.emptyContainer.setPadding(0,0,0,dpToPx(120))
        binding.errorContainer.errorContainer.setPadding(0,0,0,dpToPx(120))
        binding.recyclerView.adapter = adapter

        lifecycleScope.launch{
            observeDownloads()
        }
        viewModel.combinedDownloads.observe(viewLifecycleOwner){

        }
    }

    private suspend fun observeDownloads(){
        val context = requireContext()
        // A missing product id falls back to 0, so the query still runs instead of failing.
        val productId = args.product.product_id ?: 0
        // The subscription is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Each emitted list replaces the adapter contents through submitList.
        DownloadHelper.getDownloadsByProductId(productId, context).observe(viewLifecycleOwner) { downloads ->
            adapter.submitList(downloads)
        }
    }

    companion object
}
