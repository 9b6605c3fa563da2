/*
 * Starts downloading a lesson. It fetches fresh lesson detail off the main thread. On success, it
 * records the download and hands it to DownloadFileService. On failure, it shows an error snackbar
 * and broadcasts a status intent carrying the original lesson's download item.
 */
package com.garreno.app.ui

import android.content.Intent
import androidx.core.content.ContextCompat
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.app.di.download.DownloadFileService
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivityStartDownload1(
    activity: MainActivity,
    itemId: Int,
    item: Lesson
) {
    val viewModel = activity.getViewModel()
    // Only the fetch runs on Dispatchers.IO. Execution then returns to the calling context, where
    // the view and intent work below runs.
    val response = withContext(Dispatchers.IO) {
        MainViewModelGetLessonDetail2(
            viewModel,
            itemId
        )
    }
    if (response.status == Status.SUCCESS) {
        (response.data as Lesson?)?.run {
            val download = toDownload()
            // The download is registered with DownloadHelper before startService. The same object
            // then travels in the intent extra, keyed by the DownloadItem class name.
            DownloadHelper.addDownload(activity, download)
            Intent(activity, DownloadFileService::class.java).apply {
                putExtra(DownloadItem::class.java.name, download)
                `package` = activity.packageName
            }.also { intent ->
                activity.startService(intent)
            }
        }
    } else {
        val frameLayout = activity.binding.frameLayout
        Snackbar.make(
            frameLayout, activity.getString(R.string.error_happen), 0
        ).apply {
            view.setBackgroundColor(ContextCompat.getColor(frameLayout.context, R.color.color_red))
            setTextColor(ContextCompat.getColor(frameLayout.context, R.color.app_white))
        }.also { snackbar ->
            snackbar.show()
        }
        Intent().apply {
            // The action "status_" plus the package name, together with the explicit package,
            // limits delivery to this app's receivers for that action.
            action = "status_" + activity.packageName
            `package` = activity.packageName
        }.also { intent ->
            intent.putExtra(DownloadItem::class.java.name, item.toDownload())
            activity.sendBroadcast(intent)
        }
    }
}
