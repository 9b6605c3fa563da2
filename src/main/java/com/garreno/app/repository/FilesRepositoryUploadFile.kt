/*
 * Builds a multipart upload from a RequestFileUpload and sends it through the repository's
 * transfer api, authorized with the current user's token.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.RequestFileUpload
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * With no current user the header reads "Bearer null", and a missing image gives the filename
 * "null"; type and desc are sent as plain-text parts.
 */
internal suspend fun FilesRepository.uploadFile(upload: RequestFileUpload, body: RequestBody) = transferApi.uploadFile(
        "Bearer " + sessionStore.currentUser()?.api_token,
        upload.uploadType.toString(),
        MultipartBody.Part.createFormData("image", upload.image?.name.toString(), body),
        upload.type.toRequestBody("text/plain".toMediaTypeOrNull()),
        upload.desc.toRequestBody("text/plain".toMediaTypeOrNull()),
    )
