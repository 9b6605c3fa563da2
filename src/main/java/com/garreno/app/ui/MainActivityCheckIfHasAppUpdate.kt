package com.garreno.app.ui

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Starts the store's immediate update flow when a newer version of the app is published.
 */
class MainActivityCheckIfHasAppUpdate(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            activity.getAppUpdateManager().startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 1)
        }
    }
}
