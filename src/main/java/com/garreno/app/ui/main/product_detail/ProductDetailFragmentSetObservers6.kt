/*
 * Opens a downloaded certificate. When a non-empty path arrives and the current certificate is not
 * yet marked opened, it swaps the spinner back to the icon, opens the file and marks it opened.
 */
package com.garreno.app.ui.main.product_detail

import android.view.View
import app.media2.openFile
import app.productdetail.nav.DownloadCertificate
import java.io.File

class ProductDetailFragmentSetObservers6(private val fragment: ProductDetailFragment) :
    Function1<DownloadCertificate?, Unit> {

    override fun invoke(certificate: DownloadCertificate?) {
        val path = certificate?.path
        // A downloaded certificate is opened only once.
        if (path != null && path.length != 0 && fragment.viewModel.certificate.value?.opened != true) {
            fragment.binding.headerHolder.progressCertificate.visibility = View.GONE
            fragment.binding.headerHolder.certificateIcon.visibility = View.VISIBLE
            val file = File(path)
            val context = fragment.requireContext()
            openFile(context, file)
            fragment.viewModel.certificate.value?.opened = true
        }
    }
}
