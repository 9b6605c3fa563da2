/*
 * Declares the file upload and download endpoints as Retrofit suspend functions. Uploads send
 * either a raw body or a multipart form, and downloads stream the response body from a URL the
 * caller supplies.
 */
package com.garreno.app.api

import com.garreno.persistence.model.FileResponse
import com.garreno.persistence.model.PandaAuth
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface TransferApi {

    /**
     * The whole POST body is the file's bytes. The post id and file name go in the query string
     * and are dropped when null.
     */
    @POST("files")
    suspend fun uploadFile(
        @Query("post_id") postId: String?,
        @Body file: RequestBody,
        @Query("file_name") fileName: String?
    ): Response<FileResponse>

    /**
     * The Authorization header is passed explicitly on each call. The file, type and desc are sent
     * as separate multipart parts.
     */
    @Multipart
    @POST("files/{uploadType}")
    suspend fun uploadFile(
        @Header("Authorization") authorization: String,
        @Path("uploadType") uploadType: String,
        @Part image: MultipartBody.Part,
        @Part("type") type: RequestBody,
        @Part("desc") desc: RequestBody
    ): Response<FileResponse>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

    /**
     * Sends PandaAuth as the request body of a POST to the given URL, and streams the file back.
     */
    @Streaming
    @POST
    suspend fun downloadPandaFile(@Url fileUrl: String, @Body auth: PandaAuth): Response<ResponseBody>
}
