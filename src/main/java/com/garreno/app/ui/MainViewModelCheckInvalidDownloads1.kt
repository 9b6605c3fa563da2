/*
 * Reads the current user id from the view model's account manager and passes it with the context
 * to DownloadHelper.checkInvalidDownloads.
 */
package com.garreno.app.ui

import android.content.Context
import com.garreno.persistence.download.DownloadHelper

internal suspend fun MainViewModelCheckInvalidDownloads1(
    context: Context,
    viewModel: HomeViewModel
) {
    viewModel.accountManager.getUserId().also { userId ->
        DownloadHelper.checkInvalidDownloads(userId, context)
    }
}
