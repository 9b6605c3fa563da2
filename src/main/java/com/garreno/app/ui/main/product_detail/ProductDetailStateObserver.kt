/*
 * Drives the product screen from its load state: success binds the product, loading hides the
 * error and empty views and resets the header animation, and error shows the error view and
 * collapses the app bar. It shares flags with the fragment: isInitial expands the bar on the first
 * success, and isExpandedFlag, set on error, re-expands it on the next success.
 */
package com.garreno.app.ui.main.product_detail

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.state.Resource
import com.garreno.persistence.model.Product
import kotlinx.coroutines.launch

class ProductDetailStateObserver(private val fragment: ProductDetailFragment) :
    Observer<Resource<Product>> {
    override fun onChanged(resource: Resource<Product>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                // A success without data changes nothing, so isInitial stays true.
                resource.data?.let { product ->
                    if (fragment.isInitial) {
                        fragment.binding.appBar.setExpanded(true, true)
                    }
                    // An earlier unfinished data-binding job is cancelled before the new one
                    // starts, so successes arriving in quick succession do not overlap.
                    fragment.productJob?.cancel()
                    fragment.productJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.getProductDownloadsAndSetData(product)
                    }

                    if (fragment.isExpandedFlag) {
                        fragment.binding.appBar.setExpanded(true, true)
                        fragment.isExpandedFlag = false
                    }

                    fragment.isInitial = false
                }
            }

            Resource.Status.LOADING -> {
                fragment.resetHeaderAnimation()
                fragment.binding.errorLayout.root.isVisible = false
                fragment.binding.emptyLayout.root.isVisible = false
            }

            Resource.Status.ERROR -> {
                fragment.fadeOutCover()
                fragment.binding.errorLayout.root.isVisible = true
                fragment.binding.emptyLayout.root.isVisible = false
                fragment.binding.appBar.setExpanded(false)
                fragment.isExpandedFlag = true
            }

            else -> {

            }
        }
    }
}
