package app.ui.callbacks

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * Listeners of the in-app review flow's task, one branch per kind that they pass.
 */
class MultiCallback(private val kind: Int) : OnFailureListener, OnCompleteListener<Void> {
    override fun onFailure(e: Exception) {
        when (kind) {
            // The review flow could not be shown: the app goes on without it.
            2 -> Log.w("InAppReview", "review flow failed", e)
        }
    }

    override fun onComplete(task: Task<Void>) {
        when (kind) {
            // The flow has finished (the store does not say whether the user reviewed): the app goes on.
            3 -> Log.d("InAppReview", "review flow finished")
        }
    }
}
