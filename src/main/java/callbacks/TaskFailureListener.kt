package callbacks

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listeners of the Play tasks, one branch per kind that they pass.
 */
class TaskFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            // The in-app update check failed: the app goes on without it.
            1 -> Log.w("AppUpdate", "update check failed", e)
        }
    }
}
