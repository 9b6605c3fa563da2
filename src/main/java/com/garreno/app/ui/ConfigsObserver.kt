/*
 * Handles a configs response. On success it publishes the data to the user's live configs, saves
 * it under "configs" and may block screen capture.
 */
package com.garreno.app.ui

import android.view.WindowManager
import app.state.Resource.Status
import com.garreno.persistence.model.Configs
import app.state.Resource
import kotlin.jvm.internal.Lambda

internal class ConfigsObserver(private val activity: MainActivity) : Lambda<Unit>(1),
    (Resource<Configs?>) -> Unit {
    override fun invoke(response: Resource<Configs?>) {
        // Loading and error statuses are ignored, which leaves the previous configs in place.
        if (response.status == Status.SUCCESS) {
            activity.currentUser.liveConfigs.value = response.data
            activity.currentUser.preferences.save(response.data, "configs")
            activity.apply {
                // FLAG_SECURE is set only when the configs ask to prevent recording and the user
                // has no recording allowance. Nothing here ever clears it.
                if (currentUser.configs?.prevent_screen_recording == true && !currentUser.isRecordingAllowed()) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    );
                }
            }
        }
    }
}
