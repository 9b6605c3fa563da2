/*
 * Keeps the valid-download-count observation alive only while the view is resumed: each resume
 * registers it and waits for cancellation, and then the finally block removes observers tied to
 * the view lifecycle owner.
 */
package com.garreno.app.ui.main.product_detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.awaitCancellation

internal suspend fun observeValidDownloadCountWhenResumed(fragment: ProductDetailFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val validDownloadCount = fragment.observeValidDownloadCount()
        try {
            awaitCancellation()
        } finally {
            validDownloadCount.removeObservers(fragment.viewLifecycleOwner)
        }
    }
}
