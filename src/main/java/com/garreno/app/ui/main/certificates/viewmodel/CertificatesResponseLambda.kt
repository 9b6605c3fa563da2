package com.garreno.app.ui.main.certificates.viewmodel

object CertificatesResponse {

    /**
     * Loads the certificates from the repository each time a request is triggered.
     */
    fun responseCertificates(viewModel: CertificatesViewModel) =
        { _: Boolean -> viewModel.repository.getCertificates() }
}
