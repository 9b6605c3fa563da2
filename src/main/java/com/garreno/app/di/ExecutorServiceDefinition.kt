/*
 * Koin definition that supplies an ExecutorService with a fixed pool of five threads; extra tasks
 * wait in its queue.
 */
package com.garreno.app.di

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.koin.core.definition.Definition

val ExecutorServiceDefinition: Definition<ExecutorService> = { Executors.newFixedThreadPool(5) }
