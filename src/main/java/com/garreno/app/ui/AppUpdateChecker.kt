/*
 * Queries the update manager at most once for each view model instance. The updateChecked flag is
 * set before the request, so later runs skip it.
 */
package com.garreno.app.ui

import callbacks.TaskFailureListener

class AppUpdateChecker(private val activity: MainActivity) : Runnable {
    override fun run() {
        if (!activity.getViewModel().updateChecked) {
            activity.getViewModel().updateChecked = true
            activity.getAppUpdateManager().appUpdateInfo.apply {
                addOnSuccessListener(MainActivityCheckIfHasAppUpdate(activity))
                addOnFailureListener(TaskFailureListener(1))
            }
        }
    }

}
