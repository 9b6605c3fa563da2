/*
 * Shows the user's downloads grouped into one entry per product, with empty-state text built from
 * the device and per-device asset limits in preferences. Each time the view reaches RESUMED, it
 * calls DownloadHelper.syncDownloads with the asset limit, then observes the downloads LiveData.
 * On each emission it hides the loading state and either shows the empty state or groups the items
 * by product_id and submits them to the adapter. When the view drops below RESUMED, the observer
 * is removed.
 */
package com.garreno.app.ui.main.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.DownloadsFragmentBinding
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.DownloadsByProduct
import app.media2.dpToPx
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.DownloadsViewModel

class DownloadsFragment : BaseFragment() {
    private val viewModel: DownloadsViewModel by viewModel()
    private val adapter = DownloadsByProductAdapter(this)
    /**
     * The cast fails while _binding is null, so this getter works only after onCreateView has
     * assigned it.
     */
    private val binding get() = _binding as DownloadsFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFadeThroughTransitions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DownloadsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.appBar.toolbar, getString(R.string.downloads))

        // The limit is passed twice: once to pick the plural form and once as the number written
        // into the text.
        val deviceLimitText = resources.getQuantityString(
            R.plurals.device_downloads_count_per_account, getPreferences().deviceLimit, getPreferences().deviceLimit
        )
        val itemsText = resources.getQuantityString(
            R.plurals.item_downloads_count_per_device, getPreferences().assetLimit, getPreferences().assetLimit
        )

        binding.emptyState.apply {
            title.setText(getString(R.string.downloads_empty))
            message.setText(getString(R.string.downloads_empty_message, deviceLimitText, itemsText))
            icon.setImageResource(R.drawable.ic_download_empty_state)
        }

        val bottomPadding = 120.dpToPx() // Calculate the desired bottom padding
        binding.loadingState.container.setPadding(0, 0, 0, bottomPadding)
        binding.emptyState.container.setPadding(0, 0, 0, bottomPadding)
        binding.errorState.container.setPadding(0, 0, 0, bottomPadding)

        binding.list.adapter = adapter
        // repeatOnLifecycle cancels observeDownloads when the view falls below RESUMED and starts
        // it again on the next resume, so the sync runs again each time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeDownloads()
            }
        }
    }

    private suspend fun observeDownloads() {
        DownloadHelper.syncDownloads(getPreferences().assetLimit, requireContext())
        val downloadsLiveData = DownloadHelper.getDownloadsLiveData(requireContext())
        downloadsLiveData.observe(viewLifecycleOwner) { downloads ->
            binding.loadingState.container.visibility = View.GONE

            if (downloads.isNullOrEmpty()) {
                binding.emptyState.container.visibility = View.VISIBLE
                return@observe
            }
            binding.emptyState.container.visibility = View.GONE


            val groupedItems = mutableListOf<DownloadsByProduct>()

            // Group items by product_id
            val groupedMap = LinkedHashMap<Int?, ArrayList<DownloadItem>>()
            downloads.forEach { item ->
                groupedMap.getOrPut(item.product_id) { ArrayList() }.add(item)
            }

            // Convert the grouped map to a list of DownloadsByProduct
            for ((productId, downloadItems) in groupedMap) {
                // Every group holds at least one item, so index 0 exists, and that first item
                // supplies the product's name and images.
                val productWithDownloads = DownloadsByProduct(
                    product_name = downloadItems[0].product_name,
                    product_id = productId,
                    product_thumb = downloadItems[0].product_thumb,
                    product_image = downloadItems[0].product_image,
                    downloads = ArrayList(downloadItems)
                )
                groupedItems.add(productWithDownloads)
            }

            adapter.submitList(groupedItems)
        }
        // Suspends until the lifecycle block is cancelled. The finally block then drops this
        // owner's observers, so the next resume does not stack a second observer.
        try {
            awaitCancellation()
        } finally {
            downloadsLiveData.removeObservers(viewLifecycleOwner)
        }
    }
}
