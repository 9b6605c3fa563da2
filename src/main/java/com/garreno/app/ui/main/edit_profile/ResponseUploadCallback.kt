package com.garreno.app.ui.main.edit_profile

import androidx.lifecycle.LiveData
import app.state.Resource
import com.garreno.persistence.model.FileResponse
import com.garreno.persistence.model.RequestFileUpload

/**
 * Passes the upload request to the view model's fileRepository.uploadFile and returns that
 * LiveData of FileResponse; a null request throws NullPointerException.
 */
internal class ResponseUploadCallback(private val viewModel: EditProfileViewModel) : (RequestFileUpload?) -> LiveData<Resource<FileResponse>> {
    override fun invoke(upload: RequestFileUpload?): LiveData<Resource<FileResponse>> {
        return viewModel.fileRepository.uploadFile(upload!!)
    }
}
