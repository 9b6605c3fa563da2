/*
 * Loads a lesson into viewModel.tabs, using offline data when it exists and server detail when it
 * can be fetched. It first sets tabs to loading. Then it reads the download item and its
 * attachments on the IO dispatcher and fetches lesson detail on IO, where any thrown exception
 * becomes an ERROR resource. A fully downloaded lesson is published from local data, with server
 * fields copied onto it on success; otherwise the fetch result is published as is.
 */
package com.garreno.app.ui.lesson.get_lesson

import android.content.Context
import app.state.Resource.Status
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.Lesson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.state.Resource
import app.state.loadingResource

suspend fun loadLessonData(
    viewModel: GetLessonViewModel, context: Context, lessonIdInt: Int
) {
    viewModel.tabs.value = loadingResource()
    viewModel.downloadItem = withContext(Dispatchers.IO) {
        val downloadItem = DownloadHelper.getDownloadItem(lessonIdInt, context)
        val attachments = DownloadHelper.getLessonAttachments(lessonIdInt, context)
        // When there is no download item, the attachments are discarded and downloadItem is stored
        // as null.
        downloadItem?.attachments = attachments
        downloadItem
    }
    // a download status of 3 means the lesson is fully available offline
    val lesson = if (viewModel.downloadItem != null &&
        viewModel.downloadItem?.download_status == 3
    ) {
        viewModel.downloadItem?.toLesson()
    } else {
        null
    }

    val resource = withContext(Dispatchers.IO) {
        runCatching {
            Resource(
                Status.SUCCESS,
                viewModel.repository.fetchLessonDetail(
                    lessonIdInt.toString()
                ),
                null,
                null
            )
        }.getOrElse {
            Resource<Lesson>(Status.ERROR, null, null, null)
        }
    }
    // The offline lesson is published as SUCCESS even if the fetch failed; it then simply lacks
    // the server-side fields copied below.
    if (lesson != null) {
        if (resource.status == Status.SUCCESS) {
            lesson.ratingAvg = resource.data?.ratingAvg
            lesson.annotation = resource.data?.annotation
            lesson.description = resource.data?.description
            lesson.rating = resource.data?.rating
            lesson.lesson_seen = resource.data?.lesson_seen
            lesson.action = resource.data?.action
            lesson.relatedItens = resource.data?.relatedItens
            lesson.aiActions = resource.data?.aiActions
        }
        viewModel.tabs.value =
            Resource(Status.SUCCESS, lesson, null, null)
    } else {
        viewModel.tabs.value = resource
    }
}
