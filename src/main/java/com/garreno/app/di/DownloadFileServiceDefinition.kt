/*
 * Koin definition that creates a DownloadFileService with no dependencies; ServiceModuleBlock
 * registers it as a factory.
 */
package com.garreno.app.di

import com.garreno.app.di.download.DownloadFileService
import org.koin.core.definition.Definition

val DownloadFileServiceDefinition: Definition<DownloadFileService> = { DownloadFileService() }
