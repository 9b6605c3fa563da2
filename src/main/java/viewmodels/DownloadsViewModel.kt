package viewmodels

import androidx.lifecycle.ViewModel

/** The downloads screen's view model; the screen reads its lists straight from DownloadHelper. */
class DownloadsViewModel : ViewModel()
