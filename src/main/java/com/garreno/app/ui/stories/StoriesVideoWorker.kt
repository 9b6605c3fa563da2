package com.garreno.app.ui.stories

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.repository.FilesRepository
import com.garreno.persistence.model.CreateStoryRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Uploads the video of "video_uri_input" and creates the story of "tag_id" for "duration" hours; "video_flip_input"
 * (a front-lens video) asks the viewer to mirror it.
 */
class StoriesVideoWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {

    private val files: FilesRepository by inject()
    private val community: CommunityRepository by inject()

    override suspend fun doWork(): Result {
        val file = Uri.parse(inputData.getString("video_uri_input")).toFile()
        return publishStory(files, community, file, "video/*", CreateStoryRequest(
            tag_id = inputData.getInt("tag_id", -1),
            duration = inputData.getInt("duration", 24),
            type = "VIDEO",
            flip = inputData.getBoolean("video_flip_input", false),
        ))
    }
}
