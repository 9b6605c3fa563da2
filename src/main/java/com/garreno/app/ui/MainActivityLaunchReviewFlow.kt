/*
 * Once the request for review info completes, launches the review flow with that info and attaches
 * MultiCallback listeners for its failure and its completion. A failed request does nothing.
 */
package com.garreno.app.ui

import app.ui.callbacks.MultiCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Launches the store's in-app review flow on [activity] once the review request is answered (SwitchingCallback's review kind). */
class MainActivityLaunchReviewFlow(private val target: ReviewManager, private val extra: MainActivity) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        val manager = target as ReviewManager
        val activity = extra as MainActivity
        // task.result is read only on success, because reading it from a failed task throws.
        if (task.isSuccessful) {
            val request = task.result

            manager.launchReviewFlow(activity, request as ReviewInfo).addOnFailureListener(
                MultiCallback(2)
            ).addOnCompleteListener(
                MultiCallback(3)
            )
        }
    }
}
