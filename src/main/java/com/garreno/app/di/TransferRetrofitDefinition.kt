/*
 * Koin definition for the transfer Retrofit: a lenient Gson converts bodies, and the client is the
 * single registered as transferOkHttpClient.
 */
package com.garreno.app.di

import com.google.gson.GsonBuilder
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL is read from the app.transfer.url system property, with the built-in default used
 * when it is unset. Retrofit rejects a base URL whose path lacks a trailing slash.
 */
val TransferRetrofitDefinition: Definition<Retrofit> = {

    val gson = GsonBuilder().setLenient().create()

    Retrofit.Builder().baseUrl(System.getProperty("app.transfer.url", "https://backend.example/api/v1/")).addConverterFactory(GsonConverterFactory.create(gson)).client(get(named("transferOkHttpClient"))).build()
}
