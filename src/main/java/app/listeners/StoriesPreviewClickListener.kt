/*
 * Handles clicks on the story preview screen, with page choosing the action. Page 0 checks the tag
 * and media type, enqueues a background upload job through WorkManager and leaves the screen, 1
 * shows a confirmation dialog, and any other value collapses the input. All state is read from the
 * fragment at click time, and the upload parameters reach the worker only through the Data map
 * built here.
 */
package app.listeners

import android.net.Uri
import android.view.View

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy

import com.garreno.app.R
import com.garreno.app.ui.stories.StoriesImageWorker
import com.garreno.app.ui.stories.StoriesVideoWorker
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import androidx.core.content.ContextCompat

import lessondetail.DialogButtonListener
import dialogs.FragmentDialogListener

import java.util.HashMap

import androidx.navigation.ActionOnlyNavDirections

class StoriesPreviewClickListener(
    val fragment: StoriesPreviewFragment,
    val page: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.page) {
            0 -> {
                with(fragment) {
                    // Without a selected tag nothing is enqueued, and the user only sees a long
                    // snackbar anchored to the tag input.
                    if (selectedTag == null) {
                        val tagInput = binding.tagInput
                        val message = getString(R.string.toast_must_select_tag)
                        val snackbar = Snackbar.make(tagInput, message, Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(ContextCompat.getColor(tagInput.context, 2131100958))
                        snackbar.setTextColor(ContextCompat.getColor(tagInput.context, 2131100961))
                        snackbar.show()
                    } else {
                        // The selector's string maps to hours. Any value other than "24", "48" or
                        // "72", such as "12", falls back to 24.
                        val duration =
                            when (binding.durationSelector.duration) {
                                "24" -> 24
                                "48" -> 48
                                "72" -> 72
                                else -> 24
                            }

                        // tag_id becomes -1 when selectedTag or its id reads null here.
                        val tagId = selectedTag?.id ?: -1

                        val isVideo = mediaType == "video"
                        val workManagerLazy = workManager
                        if (isVideo) {
                            // When videoUri is set it is used and video_is_trimmed is true.
                            // Otherwise mediaInfo.uri is parsed and the flag is false.
                            val uri = videoUri ?: Uri.parse(mediaInfo.uri)
                            val isTrimmed = videoUri != null
                            val map = HashMap<String, Any?>()
                            map["video_uri_input"] = uri.toString()
                            map["video_flip_input"] = mediaInfo.flipInput
                            map["video_is_trimmed"] = isTrimmed
                            map["duration"] = duration
                            map["tag_id"] = tagId
                            val inputData = Data.Builder().putAll(map).build()
                            val builder = OneTimeWorkRequest.Builder(StoriesVideoWorker::class.java)
                            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                            builder.setConstraints(constraints)
                            // If the app's expedited quota is used up, WorkManager runs the
                            // request as ordinary work instead of rejecting it. Either way, the
                            // CONNECTED constraint holds the request until a network is available.
                            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            builder.setInputData(inputData)
                            // The tag id is also added as a WorkManager tag, so requests for the
                            // same tag can be queried or cancelled together.
                            builder.addTag(tagId.toString())
                            val request = builder.build()
                            val manager = workManagerLazy.value
                            val policy = ExistingWorkPolicy.APPEND_OR_REPLACE
                            // Image and video requests share the unique name
                            // "create_story_worker". APPEND_OR_REPLACE queues a new story behind
                            // any unfinished one, and starts a fresh chain if the previous one
                            // failed or was cancelled.
                            manager.enqueueUniqueWork("create_story_worker", policy, request)
                        } else if (mediaType == "image") {
                            val map = HashMap<String, Any?>()
                            map["file_uri_input"] = imageUri.toString()
                            map["duration"] = duration
                            map["tag_id"] = tagId
                            val inputData = Data.Builder().putAll(map).build()
                            val builder = OneTimeWorkRequest.Builder(StoriesImageWorker::class.java)
                            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                            builder.setConstraints(constraints)
                            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                            builder.setInputData(inputData)
                            builder.addTag(tagId.toString())
                            val request = builder.build()
                            val manager = workManagerLazy.value
                            val policy = ExistingWorkPolicy.APPEND_OR_REPLACE
                            manager.enqueueUniqueWork("create_story_worker", policy, request)
                        } else {
                            val publishBtn = binding.publishBtn
                            val message = getString(R.string.error_media_type_invalid)
                            val snackbar = Snackbar.make(publishBtn, message, Snackbar.LENGTH_LONG)
                            snackbar.view.setBackgroundColor(ContextCompat.getColor(publishBtn.context, 2131100958))
                            snackbar.setTextColor(ContextCompat.getColor(publishBtn.context, 2131100961))
                            snackbar.show()
                            // Returning here keeps the user on the preview screen, because the
                            // navigation below runs only after a request has been enqueued.
                            return
                        }

                        // Navigation happens as soon as the work is enqueued. It does not wait for
                        // the upload to run or succeed.
                        navigateSafely(navController, ActionOnlyNavDirections(2131361934))
                    }
                }
            }
            1 -> {
                // The dialog cannot be dismissed by tapping outside or pressing back, so the user
                // must pick one of the two buttons, each handled by its own listener object.
                MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.txt_story_views_exp))
                    .setNegativeButton(fragment.getString(R.string.txt_cancel), FragmentDialogListener(fragment, 1))
                    .setPositiveButton(fragment.getString(R.string.txt_ok), DialogButtonListener(0))
                    .setCancelable(false)
                    .create()
                    .show()
            }
            else -> {
                with(fragment) {
                    collapseInput()
                }
            }
        }
    }
}
