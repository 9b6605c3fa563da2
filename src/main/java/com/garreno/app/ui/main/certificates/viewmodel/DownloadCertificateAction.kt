package com.garreno.app.ui.main.certificates.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Downloads the certificate at [downloadUrl] and publishes the downloaded file
 * together with [certificateName].
 */
internal fun downloadCertificate(
    viewModel: CertificatesViewModel,
    downloadUrl: String,
    certificateName: String
): suspend CoroutineScope.() -> Unit = {
    val downloadId = viewModel.downloadManager.download(downloadUrl)
    viewModel.downloadedUrl.value = downloadId
    viewModel.selectedName.value = certificateName
}
