/*
 * Koin definition that builds DownloadManager2 from two dependencies Koin resolves by inferred
 * type.
 */
package com.garreno.app.di

import session.DownloadManager2
import org.koin.core.definition.Definition

val DownloadManager2Definition: Definition<DownloadManager2> = { DownloadManager2(get(), get()) }
