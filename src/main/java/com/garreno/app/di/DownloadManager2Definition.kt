package com.garreno.app.di

import com.garreno.app.utils.download.DownloadManager2
import org.koin.core.definition.Definition

val DownloadManager2Definition: Definition<DownloadManager2> = { DownloadManager2(get(), get()) }
