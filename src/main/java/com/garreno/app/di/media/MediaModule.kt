package com.garreno.app.di.media

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.session.MediaSession
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val mediaModule = module {

    single<AudioAttributes> {
        AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setFlags(0)
            .setUsage(C.USAGE_MEDIA)
            .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL)
            .setSpatializationBehavior(C.SPATIALIZATION_BEHAVIOR_AUTO)
            .build()
    }

    single<DefaultRenderersFactory> {
        DefaultRenderersFactory(androidApplication()).setEnableDecoderFallback(true)
    }

    // Buffers: min and max 50 s, 2 s before playback starts, 4 s after a rebuffer.
    single<DefaultLoadControl> {
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(50000, 50000, 2000, 4000)
            .build()
    }

    single<DefaultBandwidthMeter> {
        val builder = DefaultBandwidthMeter.Builder(androidApplication())
        builder.build()
    }

    single<AdaptiveTrackSelection.Factory> { AdaptiveTrackSelection.Factory() }

    // Track selector limited to 1280x720 with its adaptiveness flags switched on.
    single<DefaultTrackSelector> {
        // Reuses the single AdaptiveTrackSelection.Factory registered above rather than creating another.
        val trackSelector = DefaultTrackSelector(androidApplication(), get<AdaptiveTrackSelection.Factory>())
        val parameters = trackSelector.parameters
        val builder = parameters.buildUpon()
        builder.setAllowVideoNonSeamlessAdaptiveness(true)
        builder.setAllowVideoMixedMimeTypeAdaptiveness(true)
        builder.setAllowMultipleAdaptiveSelections(true)
        builder.setAllowAudioMixedSampleRateAdaptiveness(true)
        builder.setAllowAudioMixedMimeTypeAdaptiveness(true)
        builder.setAllowAudioMixedChannelCountAdaptiveness(true)
        builder.setMaxVideoSize(1280, 720)
        trackSelector.setParameters(builder.build())
        trackSelector
    }

    single<DataSource.Factory> { MediaModuleFactory() }

    // Player built from the shared renderers factory, track selector, audio attributes,
    // load control and bandwidth meter.
    single<ExoPlayer> {
        // Built once per Koin application; every later get<ExoPlayer>() returns this same player.
        val builder = ExoPlayer.Builder(androidApplication(), get<DefaultRenderersFactory>())
        val trackSelector = get<DefaultTrackSelector>()
        builder.setTrackSelector(trackSelector)
        builder.setHandleAudioBecomingNoisy(true)
        val audioAttributes = get<AudioAttributes>()
        builder.setAudioAttributes(audioAttributes, true)
        builder.setLoadControl(get<DefaultLoadControl>())
        builder.setBandwidthMeter(get<DefaultBandwidthMeter>())
        builder.build()
    }

    // Session around the shared player.
    single<MediaSession> {
        val application = androidApplication()
        // Declared as Player, so the session depends only on that type of the shared player.
        val player: Player = get<ExoPlayer>()
        MediaSession.Builder(application, player).build()
    }

    // A new handler for every request.
    factory<MediaServiceHandler> {
        // Every handler gets the same single player and DataSource.Factory; only the handler object is
        // new.
        MediaServiceHandler(
            get<ExoPlayer>(),
            get<DataSource.Factory>()
        )
    }

}
