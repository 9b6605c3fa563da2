/*
 * Handles clicks on the product detail screen, where the index given at construction picks one of
 * five actions. 0 syncs the product id, 1 toggles the favourite, 2 downloads the certificate or
 * explains that it is missing, 3 opens the description screen, and any other value opens the next
 * lesson. Every branch reads the fragment's state at click time. Branches 1, 3 and the default do
 * nothing without a product, while branch 2 treats a missing product like a missing URL.
 */
package app.productdetail.nav

import android.view.View
import app.media2.AlertButtonListener
import app.media2.pulseView
import com.garreno.app.ui.main.product_detail.CertificateDownloadRunnable
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ProductDetailClickListener(
    val fragment: ProductDetailFragment,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.syncProductId()
            }

            1 -> {
                if (v.visibility == View.VISIBLE) {
                    fragment.product?.let { product ->
                        fragment.binding.headerHolder.favoriteIcon.also {
                            // icon for the current favourite state
                            it.setImageResource(
                                when (product.favorite == true) {
                                    // favorite is read here before the flag is flipped below, so
                                    // true selects the first drawable and false or null selects
                                    // the second.
                                    true -> 2131230971
                                    else -> 2131230972
                                }
                            )
                            it.pulseView()
                        }
                        // Captured before the flip, so a product already marked favourite sends a
                        // remove request, and a false or null one sends an add request.
                        val wasFavorite = product.favorite == true
                        // A product without an id sends -1.
                        val id = product.id ?: -1
                        when (wasFavorite) {
                            true -> {
                                fragment.viewModel.removeFavorite.request(id)
                            }

                            false -> {
                                fragment.viewModel.addFavorite.request(id)
                            }
                        }
                        // Flips the local flag right after issuing the request, without waiting
                        // for its result, and treats null as false: null or false becomes true,
                        // and true becomes false.
                        fragment.product?.let { it.favorite = !(it.favorite ?: false) }
                    }
                }
            }

            2 -> {
                // Clearing every pending callback on the handler first means repeated taps leave
                // at most the one runnable posted below.
                fragment.timerHandler.removeCallbacksAndMessages(null)
                val url = fragment.product?.certificateUrl
                // A null, empty or whitespace-only URL, including one from a missing product,
                // shows the dialog instead of downloading.
                if (url.isNullOrBlank()) {
                    // no certificate available: inform the user
                    val title = fragment.getString(2132017375)
                    val message = fragment.getString(2132017374)
                    // Back presses and taps outside do not dismiss this dialog.
                    MaterialAlertDialogBuilder(fragment.requireActivity())
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("OK", AlertButtonListener(2, null))
                        .show()
                } else {
                    // The download runs 600 ms later on the fragment's handler, unless a later tap
                    // clears it first.
                    fragment.timerHandler.postDelayed(
                        CertificateDownloadRunnable(
                            fragment,
                            url
                        ), 600
                    )
                }
            }

            3 -> {
                if (v.visibility == View.VISIBLE) {
                    fragment.product?.let { product ->
                        fragment.navigateSafely(
                            fragment.navController,
                            ProductDetailToDescriptionAction(
                                product
                            )
                        )
                    }
                }
            }

            else -> {
                // Opens a lesson only when the product, its next_lesson and that lesson are all
                // non-null.
                fragment.product?.apply {
                    next_lesson?.lesson?.let {
                        fragment.openLesson(it)
                    }
                }
            }
        }
    }
}
