package com.garreno.app.ui.main.edit_profile

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.media2.createImageFile
import app.state.Resource
import com.garreno.app.repository.FilesRepository
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.FileResponse
import com.garreno.persistence.model.RequestFileUpload
import com.garreno.persistence.model.User
import okhttp3.ResponseBody
import java.io.File

/**
 * Edit profile: the photo uploaded through [fileRepository], the user posted to [userRequest] saved, and each
 * value posted to [toggleState] deletes the account.
 */
class EditProfileViewModel(
    val userRepository: UserRepository,
    val fileRepository: FilesRepository,
    application: Application,
) : AndroidViewModel(application) {

    /** The file the camera writes its photo into. */
    var tempFile: File? = null
        private set

    private val uploadRequest = MutableLiveData<RequestFileUpload>()
    val userRequest = MutableLiveData<User>()
    val toggleState = MutableLiveData<Boolean>()

    val uploadResult: LiveData<Resource<FileResponse>> = uploadRequest.switchMap(ResponseUploadCallback(this))
    val profileUpdateResult: LiveData<Resource<User>> = userRequest.switchMap(ResponseChangeCallback(this))
    val userUpdateResult: LiveData<Resource<ResponseBody>> = toggleState.switchMap(DeleteResponseCallback(this))

    fun updateTempFile(file: File?) {
        tempFile = file
    }

    fun setTempFile(file: File?) = updateTempFile(file)

    /** A new empty image file for the camera, as a content Uri of the app's file provider. */
    fun getTempUri(): Uri {
        val context = getApplication<Application>()
        val file = createImageFile(context)!!
        updateTempFile(file)
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    fun uploadFile(request: RequestFileUpload) {
        uploadRequest.value = request
    }
}
