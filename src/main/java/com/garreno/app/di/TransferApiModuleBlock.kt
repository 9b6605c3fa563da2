/*
 * Registers the transfer chain as singles: the named OkHttpClient feeds the named Retrofit, which
 * creates TransferApi. The qualifier strings must match their named() lookups.
 */
package com.garreno.app.di

import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration

val TransferApiModuleBlock: ModuleDeclaration = {

    single(named("transferOkHttpClient"), definition = TransferOkHttpClientDefinition)

    single(named("transferRetrofit"), definition = TransferRetrofitDefinition)

    single(definition = TransferApiDefinition)

}
