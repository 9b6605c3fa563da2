/*
 * Handles a boolean activity result. When it is true, it starts downloading the lesson held in the
 * view model. When it is false, it shows a red error snackbar with the storage-denied message.
 */
package com.garreno.app.ui

import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garreno.app.R
import com.garreno.persistence.model.Lesson
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

class DownloadResultListener(private val activity: MainActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(isAllowed: Boolean) {
        if (isAllowed) {
            // lessonToDownload must be null or a Lesson, because the cast throws for any other
            // type.
            val lesson = activity.getViewModel().lessonToDownload as Lesson?
            val id = lesson?.id
            // A null lesson or id skips the download silently, without any message.
            if (id != null && lesson != null) {
                // The download runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    MainActivityStartDownload1(
                        activity,
                        id,
                        lesson
                    )
                }
            }
        } else {
            val frameLayout = activity.binding.frameLayout
            Snackbar.make(
                frameLayout,
                activity.getString(R.string.runtime_storage_denied),
                Snackbar.LENGTH_LONG
            ).apply {
                // The red background and white text mark the message as an error.
                view.setBackgroundColor(ContextCompat.getColor(frameLayout.context, R.color.color_red))
                setTextColor(ContextCompat.getColor(frameLayout.context, R.color.app_white))
            }.also { snackbar ->
                snackbar.show()
            }
        }
    }
}
