/*
 * Koin definition that creates the TransferApi implementation from the Retrofit registered under
 * the transferRetrofit qualifier.
 */
package com.garreno.app.di

import com.garreno.app.api.TransferApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import retrofit2.Retrofit

val TransferApiDefinition: Definition<TransferApi> = { get<Retrofit>(named("transferRetrofit")).create(TransferApi::class.java) }
