/*
 * Registers the networking graph in a Koin module: an auth interceptor, a cached OkHttp client, a
 * Retrofit instance built on that client, the Api service generated from Retrofit, and a thread
 * pool. Each definition is a single, so the container creates one instance on first request and
 * reuses it. Resolution runs Api to "retrofit" to "OkHttpClient" to Interceptor, so the qualifier
 * strings must match between definitions.
 */
package com.garreno.app.di

import com.garreno.app.api.Api
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import network.KoinScopeInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import repository.AuthInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.glide.BooleanAdapter
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

internal object ApiModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module): Unit = with(module) {
        // Bound by the Interceptor type so the client below can fetch it with get<Interceptor>().
        // Only one unqualified Interceptor binding can exist in the graph.
        single<Interceptor> {
            AuthInterceptor(
                get(),
                get()
            )
        }
        // Interceptors run in the order added, so logging sees requests after the auth interceptor
        // has changed them. The cache holds 5 * 1024 * 1024 = 5,242,880 bytes under
        // cacheDir/http_cache.
        single(named("OkHttpClient")) {
            OkHttpClient.Builder()
                .cache(
                    Cache(
                        directory = File(androidContext().cacheDir, "http_cache"),
                        maxSize = 5L * 1024 * 1024
                    )
                )
                .addInterceptor(
                    interceptor = KoinScopeInterceptor(this)
                )
                .addInterceptor(
                    interceptor = get<Interceptor>()
                )
                .addInterceptor(
                    // you can configure the level of logging that you desire
                    interceptor = HttpLoggingInterceptor().apply {
                        // NONE prints nothing; switch to HEADERS or BODY to see traffic.
                        setLevel(HttpLoggingInterceptor.Level.NONE)
                    }
                )
                .apply {
                    // Each phase, whether connecting, reading or writing, fails after 30 seconds
                    // without progress.
                    connectTimeout(30, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                    writeTimeout(30, TimeUnit.SECONDS)
                }
                .build()
        }
        // The base URL comes from the "app.api.url" system property, falling back to the default.
        // Retrofit requires it to end in '/'. Boolean fields are parsed by BooleanAdapter, and
        // lenient mode accepts loosely formed JSON.
        single(named("retrofit")) {
            Retrofit.Builder()
                .baseUrl(System.getProperty("app.api.url", "https://api.example/api/v1/"))
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonBuilder()
                            .registerTypeAdapter(
                                object : TypeToken<Boolean>() { }.type,
                                BooleanAdapter()
                            )
                            .setLenient()
                            .create()
                    )
                )
                .client(get(named("OkHttpClient")))
                .build()
        }
        single {
            get<Retrofit>(named("retrofit"))
                .create(Api::class.java)
        }
        single {
            // Shared pool of five worker threads, resolved by its ExecutorService type.
            Executors.newFixedThreadPool(5)
        }
    }
}
