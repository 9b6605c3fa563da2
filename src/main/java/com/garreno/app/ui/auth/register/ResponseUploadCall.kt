package com.garreno.app.ui.auth.register

import functions.ModuleBlock
import com.garreno.app.repository.FilesRepository
import com.garreno.persistence.model.RequestFileUpload

/**
 * Uploads the requested file through the files repository.
 */
internal class ResponseUploadCall(
    private val repository: FilesRepository
) : ModuleBlock<RequestFileUpload?, Any?> {
    override fun invoke(body: RequestFileUpload?) =
        repository.uploadFile(body!!)
}
