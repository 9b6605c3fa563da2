/*
 * Passes an upload request to FilesRepository.uploadFile and returns its LiveData of resources
 * unchanged.
 */
package com.garreno.app.ui.auth.register

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.FileResponse
import com.garreno.app.repository.FilesRepository
import com.garreno.persistence.model.RequestFileUpload

/**
 * Uploads the requested file through the files repository.
 */
internal class ResponseUploadCall(
    private val repository: FilesRepository
) : Function1<RequestFileUpload?, LiveData<@JvmSuppressWildcards Resource<FileResponse>>> {
    /**
     * The parameter is nullable but must be non-null; a null body throws NullPointerException
     * before the repository is called.
     */
    override fun invoke(body: RequestFileUpload?) =
        repository.uploadFile(body!!)
}
