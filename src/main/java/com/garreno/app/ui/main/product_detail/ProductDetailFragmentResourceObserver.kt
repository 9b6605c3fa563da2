package com.garreno.app.ui.main.product_detail

import download.Download

// Nothing is done with these updates.
internal val ignoreDownloadUpdate: (Download) -> Unit = { _ -> }
