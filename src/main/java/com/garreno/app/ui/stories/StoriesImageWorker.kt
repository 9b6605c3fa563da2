/*
 * Publishes a story in two network steps: first the file upload, then the story creation that
 * points at the uploaded file. The image worker fills a CreateStoryRequest from its input data and
 * passes it, with the photo, to publishStory, which the video worker also calls. A failure in
 * either step ends the work with failure rather than retry.
 */
package com.garreno.app.ui.stories

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.repository.FilesRepository
import com.garreno.app.repository.uploadFile
import com.garreno.persistence.model.CreateStoryRequest
import com.garreno.persistence.model.RequestFileUpload
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

/** Uploads the photo of "file_uri_input" and creates the story of "tag_id" for "duration" hours. */
class StoriesImageWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val files: FilesRepository by inject()
    private val community: CommunityRepository by inject()

    override suspend fun doWork(): Result {
        // toFile accepts only a file-scheme URI and throws for any other, so the input must name a
        // local file.
        val file = Uri.parse(inputData.getString("file_uri_input")).toFile()
        return publishStory(files, community, file, "image/*", CreateStoryRequest(
            tag_id = inputData.getInt("tag_id", -1),
            duration = inputData.getInt("duration", 24),
            type = "IMAGE",
        ))
    }
}

/** Uploads the file as a "stories" upload, then creates the story with the uploaded file's URL. */
internal suspend fun publishStory(
    files: FilesRepository, community: CommunityRepository, file: File, mediaType: String, request: CreateStoryRequest,
): ListenableWorker.Result {
    val upload = files.uploadFile(RequestFileUpload(uploadType = "stories", image = file, type = request.type.orEmpty()),
        file.asRequestBody(mediaType.toMediaTypeOrNull()))
    // An upload with no body or no file URL fails the work before any story is created.
    val url = upload.body()?.file ?: return ListenableWorker.Result.failure()
    val created = community.createStory(request.copy(file = url))
    // Only a successful HTTP status from the create call counts; any other status returns failure,
    // which WorkManager does not retry.
    return if (created.isSuccessful) ListenableWorker.Result.success() else ListenableWorker.Result.failure()
}
