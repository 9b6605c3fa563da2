/*
 * Shows the certificate progress spinner in place of its icon, then downloads the file on the view
 * model's scope and publishes the returned path as a new certificate.
 */
package com.garreno.app.ui.main.product_detail

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.productdetail.nav.DownloadCertificate

class CertificateDownloadRunnable(private val fragment: ProductDetailFragment,private val fileUrl:String): Runnable{
    override fun run() {
        try {
            fragment.binding.headerHolder.progressCertificate.visibility = View.VISIBLE
            fragment.binding.headerHolder.certificateIcon.visibility = View.GONE
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch {
                val path = viewModel.downloadManager.downloadFile(fileUrl)
                // Setting opened to false lets the certificate observer open this download once
                // and then mark it opened.
                viewModel.certificate.value = DownloadCertificate().apply {
                    this.path = path
                    opened = false
                }
            }
        } catch (e: Exception) {
        }
    }
}
