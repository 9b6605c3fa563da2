package br.com.alvebex.stories.di

import androidx.media3.exoplayer.ExoPlayer
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The player of the video stories (StoriesExoPlayer), one per video shown. */
val storiesModule = module {
    factory { ExoPlayer.Builder(androidContext()).build() }
}

/** The stories come in StoriesActivity's args, so this module holds no data source yet. */
val storiesDataModule = module { }
