package app.listeners

import android.net.Uri
import android.os.Build
import android.view.View

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.impl.model.WorkSpec

import com.garreno.app.R
import com.garreno.app.ui.stories.StoriesImageWorker
import com.garreno.app.ui.stories.StoriesVideoWorker
import com.garreno.app.ui.stories.preview.StoriesPreviewFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import compat.ContextColors

import lessondetail.DialogButtonListener
import dialogs.FragmentDialogListener

import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet

import nav.ActionIdDirections

import x4.x_2

import y4.k
import y4.p_2

class StoriesPreviewClickListener(
    val fragment: StoriesPreviewFragment,
    val page: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.page) {
            0 -> {
                with(fragment) {
                    if (selectedTag == null) {
                        val tagInput = binding.tagInput
                        val message = getString(R.string.toast_must_select_tag)
                        val snackbar = Snackbar.make(tagInput, message, Snackbar.LENGTH_LONG)
                        snackbar.view.setBackgroundColor(ContextColors.getColor(tagInput.context, 2131100958))
                        snackbar.setTextColor(ContextColors.getColor(tagInput.context, 2131100961))
                        snackbar.show()
                    } else {
                        val duration =
                            when (binding.durationSelector.value) {
                                "24" -> 24
                                "48" -> 48
                                "72" -> 72
                                else -> 24
                            }

                        val tagId = selectedTag?.id ?: -1

                        val isVideo = mediaType == "video"
                        val workManagerLazy = workManager
                        if (isVideo) {
                            val uri = videoUri ?: Uri.parse(mediaInfo.uri)
                            val isTrimmed = videoUri != null
                            val map = HashMap<String, Any?>()
                            map["video_uri_input"] = uri.toString()
                            map["video_flip_input"] = mediaInfo.flipInput
                            map["video_is_trimmed"] = isTrimmed
                            map["duration"] = duration
                            map["tag_id"] = tagId
                            val inputData = x4.e_2(map)
                            x4.e_2.d(inputData)
                            val builder = Y7.f_2(StoriesVideoWorker::class.java)
                            // No content URI triggers are added
                            val contentUriTriggers = LinkedHashSet<Nothing>()
                            val triggers =
                                if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet()
                            val constraints = x4.d_2(
                                NetworkType.CONNECTED,
                                false,
                                false,
                                false,
                                false,
                                -1L,
                                -1L,
                                triggers
                            )
                            (builder.d as WorkSpec).j = constraints
                            val workSpec = builder.d as WorkSpec
                            workSpec.q = true
                            workSpec.r = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                            workSpec.e = inputData
                            (builder.e as MutableSet<String>).add(tagId.toString())
                            val request = builder.e()
                            val manager = workManagerLazy.value as x_2
                            val policy = ExistingWorkPolicy.APPEND_OR_REPLACE
                            val list = Collections.singletonList(request)
                            val managerImpl = manager as p_2
                            if (list.isEmpty()) {
                                throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
                            }
                            k(managerImpl, "create_story_worker", policy, list).X()
                        } else if (mediaType == "image") {
                            val map = HashMap<String, Any?>()
                            map["file_uri_input"] = imageUri.toString()
                            map["duration"] = duration
                            map["tag_id"] = tagId
                            val inputData = x4.e_2(map)
                            x4.e_2.d(inputData)
                            val builder = Y7.f_2(StoriesImageWorker::class.java)
                            // No content URI triggers are added
                            val contentUriTriggers = LinkedHashSet<Nothing>()
                            val triggers =
                                if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet()
                            val constraints = x4.d_2(
                                NetworkType.CONNECTED,
                                false,
                                false,
                                false,
                                false,
                                -1L,
                                -1L,
                                triggers
                            )
                            (builder.d as WorkSpec).j = constraints
                            val workSpec = builder.d as WorkSpec
                            workSpec.q = true
                            workSpec.r = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                            workSpec.e = inputData
                            (builder.e as MutableSet<String>).add(tagId.toString())
                            val request = builder.e()
                            val manager = workManagerLazy.value as x_2
                            val policy = ExistingWorkPolicy.APPEND_OR_REPLACE
                            val list = Collections.singletonList(request)
                            val managerImpl = manager as p_2
                            if (list.isEmpty()) {
                                throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
                            }
                            k(managerImpl, "create_story_worker", policy, list).X()
                        } else {
                            val publishBtn = binding.publishBtn
                            val message = getString(R.string.error_media_type_invalid)
                            val snackbar = Snackbar.make(publishBtn, message, Snackbar.LENGTH_LONG)
                            snackbar.view.setBackgroundColor(ContextColors.getColor(publishBtn.context, 2131100958))
                            snackbar.setTextColor(ContextColors.getColor(publishBtn.context, 2131100961))
                            snackbar.show()
                        }

                        navigateSafely(navController, ActionIdDirections(2131361934))
                    }
                }
            }
            1 -> {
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
