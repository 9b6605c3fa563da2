/*
 * Handles each result of the live-comments poll and, when it succeeds with data, refreshes the
 * live screen and schedules the next poll. Outside picture-in-picture it updates the view count,
 * appends new comments to the fragment's comment adapter, shows a dialog for each new message
 * addressed to the current user while no other dialog is open, and sets chat visibility. In every
 * mode it then posts a new PollingRunnable on the fragment's main handler, but only when the
 * current post has a polling URL. It reads and writes the fragment's messageIds, activeDialog and
 * commentAdapter.
 */
package com.garreno.app.ui.main.community.live

import androidx.lifecycle.Observer
import app.media2.formatCount
import com.garreno.app.R
import app.state.Resource
import com.garreno.persistence.model.CommentsPollingData
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import feed.MessageDialogListener
import lessondetail.DialogButtonListener
import polling.PollingRunnable

class LiveCommentsObserver(
    val fragment: LiveFragment
) : Observer<Any> {
    override fun onChanged(value: Any) {
        val resource = value as Resource<*>
        // For any status other than SUCCESS, or when the data is null, this observer changes no UI
        // and posts no further poll.
        if (resource.status == Resource.Status.SUCCESS) {
            val pollingData = resource.data as CommentsPollingData?
            if (pollingData != null) {
                if (!fragment.isInPipMode) {
                    fragment.binding.viewsCount.text =
                        formatCount(pollingData.views_count ?: 0, true)
                    val newComments = pollingData.comments ?: arrayListOf()
                    // An adapter that is null yields an empty starting list, and submitList is
                    // then skipped by the safe call.
                    val currentList = fragment.commentAdapter?.currentList?.toMutableList() ?: mutableListOf()
                    val startIndex = currentList.size
                    // LinkedHashSet keeps the first occurrence of each equal item in order, so
                    // polled comments already in the list are dropped. For example, current [A, B]
                    // plus new [B, C] gives [A, B, C] with startIndex 2.
                    val updatedList = LinkedHashSet(currentList + newComments).toList()
                    // The callback runs after the new list is committed and receives the index
                    // where the appended comments begin.
                    fragment.commentAdapter?.submitList(
                        updatedList,
                        Runnable { fragment.appendCommentsPageCallback(startIndex) }
                    )
                    pollingData.messages?.forEach { message ->
                        if (message == null || message.to_appuser_id != fragment.castState.currentUserId()) return@forEach
                        // messageIds stops a message from being shown again on later polls, and
                        // messages are ignored while the fragment is not active.
                        if (message.id in fragment.messageIds || !fragment.active) return@forEach
                        // A message skipped here is not recorded in messageIds, so it can still be
                        // shown if a later poll returns it again.
                        if (fragment.activeDialog?.isShowing == true) return@forEach
                        if (fragment.requireActivity().isFinishing) return@forEach
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                            .setTitle(
                                fragment.getString(R.string.notification) +
                                fragment.resources.getString(R.string.app_name)
                            )
                            .setMessage(message.message.toString())
                            .setCancelable(false)
                        // A message with a URL gets an open button and a later button; otherwise
                        // it gets a single OK button.
                        fragment.activeDialog = if (!message.url.isNullOrEmpty()) {
                            builder
                                .setPositiveButton(
                                    fragment.getString(R.string.action_open),
                                    MessageDialogListener(1, message, fragment)
                                )
                                .setNegativeButton(
                                    fragment.getString(R.string.label_later),
                                    DialogButtonListener(0)
                                )
                        } else {
                            builder.setPositiveButton(
                                fragment.getString(R.string.action_ok),
                                DialogButtonListener(0)
                            )
                        }.show()
                        // The id is recorded only after the dialog is shown, and a null id is
                        // stored as 0.
                        fragment.messageIds.add(message.id ?: 0)
                    }
                    fragment.updateChatVisibility(pollingData.hide ?: false)
                }
                // This runs even in picture-in-picture mode, so polling continues there, but the
                // UI is not updated.
                val intervalMs = pollingData.refreshInMillis
                val pollingUrl = fragment.currentPost?.polling_url
                if (!pollingUrl.isNullOrEmpty()) {
                    fragment.mainHandler.postDelayed(
                        PollingRunnable(fragment, 3),
                        intervalMs
                    )
                }
            }
        }
    }

}
