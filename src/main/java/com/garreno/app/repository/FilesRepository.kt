package com.garreno.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garreno.app.api.TransferApi
import com.garreno.persistence.model.FileResponse
import com.garreno.persistence.model.RequestFileUpload
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.state.Resource
import session.CurrentUser

class FilesRepository(
    val transferApi: TransferApi,
    val sessionStore: CurrentUser,
) : BaseRepository() {


    fun uploadFile(request: RequestFileUpload) : LiveData<Resource<FileResponse>>{

        // With no image there is no body to build, so requestFile stays null.
        val requestFile: RequestBody? = request.image?.let {
            it.asRequestBody(
                "image/*".toMediaTypeOrNull())
        }

        return when(requestFile){
             // This path makes no network call. It returns LiveData already holding an error, with
             // no loading state before it.
             null ->{
                MutableLiveData(Resource.error())
            }
        else ->{
                apiCall(
                    call = {
                    transferApi.uploadFile(
                       request.postId,
                        requestFile,
                        request.fileName
                    )
                })}
        }
    }
}
