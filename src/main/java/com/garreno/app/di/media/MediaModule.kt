package com.garreno.app.di.media

import android.os.Bundle
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import com.google.common.collect.ImmutableList
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val mediaModule = module {

    single<C2.f_2> { C2.f_2(3, 0, 1, 1, 0) }

    single<J2.k> {
        J2.k(androidApplication()).apply { c = true }
    }

    // Buffers: min and max 50 s, 2 s before playback starts, 4 s after a rebuffer.
    single<J2.i_2> {
        J2.i_2.a("bufferForPlaybackMs", 2000, 0, "0")
        J2.i_2.a("bufferForPlaybackAfterRebufferMs", 4000, 0, "0")
        J2.i_2.a("minBufferMs", 50000, 2000, "bufferForPlaybackMs")
        J2.i_2.a("minBufferMs", 50000, 4000, "bufferForPlaybackAfterRebufferMs")
        J2.i_2.a("maxBufferMs", 50000, 50000, "minBufferMs")
        val allocator = a3.e_2()
        // Keep 2000 and 4000 in step with the values named in the checks above; nothing ties them
        // together.
        J2.i_2(allocator, 2000, 4000)
    }

    single<a3.h_2> {
        val builder = a3.g_2(androidApplication())
        builder.b()
        builder.a()
    }

    single<Z2.b_2> { Z2.b_2() }

    // Track selector limited to 1280x720 with its parameter flags switched on.
    single<Z2.r_2> {
        // Reuses the single Z2.b_2 registered above rather than creating another.
        val trackSelector = Z2.r_2(androidApplication(), get<Z2.b_2>())
        val parameters = trackSelector.g()
        val builder = Z2.j_2(parameters)
        builder.D = true
        builder.C = true
        builder.O = true
        builder.H = true
        builder.G = true
        builder.I = true
        builder.a = 1280
        builder.b = 720
        trackSelector.n(Z2.k(builder))
        trackSelector
    }

    single<H2.e_2> { MediaServiceSource() }

    // Player built from the shared renderers factory, track selector, audio attributes,
    // load control and bandwidth meter.
    single<J2.o_2> {
        // Built once per Koin application; every later get<J2.o_2>() returns this same player.
        val builder = J2.n_2(androidApplication(), get<J2.k>())
        val trackSelector = get<Z2.r_2>()
        F2.c_2.k(!builder.u)
        builder.e = J2.l_2(trackSelector, 2)
        F2.c_2.k(!builder.u)
        builder.m = true
        val audioAttributes = get<C2.f_2>()
        F2.c_2.k(!builder.u)
        builder.j = audioAttributes
        builder.k = true
        builder.c(get<J2.i_2>())
        builder.b(get<a3.h_2>())
        builder.a()
    }

    // Session around the shared player.
    single<M3.u0> {
        val application = androidApplication()
        // Declared as C2.X_2, so the session depends only on that type of the shared player.
        val player: C2.X_2 = get<J2.o_2>()
        val callback = A3.a_2(26)
        F2.c_2.e(player.L0())
        M3.u0(
            application,
            player,
            ImmutableList.of(),
            callback,
            Bundle.EMPTY,
            G4.c_2(H2.i_2(application)),
        )
    }

    // A new handler for every request.
    factory<MediaServiceHandler> {
        // Every handler gets the same single player and H2.e_2 source; only the handler object is
        // new.
        MediaServiceHandler(
            get<J2.o_2>(),
            get<H2.e_2>()
        )
    }

}
