package com.garreno.app.ui.main

import android.Manifest
import android.content.DialogInterface
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.DownloadItem

/**
 * "Confirm" of [MainFragment.showDownloadDialog]: hands the item's lesson to the activity, which asks for the
 * storage permission and then downloads it (see DownloadResultListener).
 */
class ConfirmDownloadListener(
    val fragment: MainFragment,
    val downloadItem: DownloadItem
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = fragment.requireActivity() as MainActivity
        activity.getViewModel().lessonToDownload = downloadItem.toLesson()
        activity.storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
