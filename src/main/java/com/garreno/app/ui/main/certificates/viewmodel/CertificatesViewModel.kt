package com.garreno.app.ui.main.certificates.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.garreno.app.repository.ProductsRepository
import kotlinx.coroutines.launch
import session.DownloadManager2

class CertificatesViewModel(
    val repository: ProductsRepository,
    val downloadManager: DownloadManager2,
) : ViewModel() {

    /** Set (to true) to load the certificates again. */
    val isRefreshing = MutableLiveData<Boolean>()

    val certificates = isRefreshing.switchMap(CertificatesResponse.responseCertificates(this))

    /** The file of the last downloaded certificate, and that certificate's name. */
    val downloadedUrl = MutableLiveData<String?>()
    val selectedName = MutableLiveData<String?>()

    fun download(downloadUrl: String, certificateName: String) {
        viewModelScope.launch(block = downloadCertificate(this, downloadUrl, certificateName))
    }
}
