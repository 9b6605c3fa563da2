/*
 * Koin definition for the OkHttpClient behind the transfer Retrofit, set up for long-running
 * requests.
 */
package com.garreno.app.di

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.Definition

/**
 * ConnectionPool(6, 20, MINUTES) keeps at most 6 idle connections and evicts each one after 20
 * idle minutes. The logging interceptor is set to Level NONE, so it records nothing until that
 * level is raised.
 */
val TransferOkHttpClientDefinition: Definition<OkHttpClient> = {

    val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }

    // HTTP/1.1 only, with 20-minute connect, read and write timeouts
    OkHttpClient.Builder().protocols(listOf(Protocol.HTTP_1_1)).addInterceptor(loggingInterceptor).connectionPool(ConnectionPool(6, 20, TimeUnit.MINUTES)).connectTimeout(20 * 60, TimeUnit.SECONDS).readTimeout(20 * 60, TimeUnit.SECONDS).writeTimeout(20 * 60, TimeUnit.SECONDS).build()
}
