package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeValidDownloadCountWhenResumed(fragment: ProductDetailFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragment.observeValidDownloadCount()
    }
}
