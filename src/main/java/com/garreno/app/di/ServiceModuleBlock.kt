/*
 * Koin module body that registers DownloadFileService as a factory, so every request gets a new
 * instance.
 */
package com.garreno.app.di

import org.koin.dsl.ModuleDeclaration

val ServiceModuleBlock: ModuleDeclaration = {

    factory(definition = DownloadFileServiceDefinition)
}
