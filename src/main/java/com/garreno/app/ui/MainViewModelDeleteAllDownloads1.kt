/*
 * Suspending wrapper that delegates to DownloadHelper.deleteAllDownloads with the given context.
 */
package com.garreno.app.ui

import android.content.Context
import com.garreno.persistence.download.DownloadHelper

internal suspend fun MainViewModelDeleteAllDownloads1(context: Context) {
    DownloadHelper.deleteAllDownloads(context)
}
