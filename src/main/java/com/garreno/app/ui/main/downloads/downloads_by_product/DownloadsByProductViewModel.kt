/*
 * Exposes the device's downloads from DownloadHelper to the downloads screen. The source is
 * created once per view model, so every observer shares it.
 */
package com.garreno.app.ui.main.downloads.downloads_by_product

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem

class DownloadsByProductViewModel(application: Application) : AndroidViewModel(application) {
    /** Every download of the device, as it changes. */
    val combinedDownloads: LiveData<List<DownloadItem>> = DownloadHelper.getDownloadsLiveData(application)
}
