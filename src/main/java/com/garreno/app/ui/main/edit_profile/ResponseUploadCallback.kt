package com.garreno.app.ui.main.edit_profile

import com.garreno.persistence.model.RequestFileUpload

/**
 * A null upload request throws before fileRepository is reached.
 */
private class ResponseUploadCallback(private val viewModel: EditProfileViewModel) : (RequestFileUpload?) -> Any? {
    override fun invoke(upload: RequestFileUpload?): Any? {
        return viewModel.fileRepository.uploadFile(upload!!)
    }
}
