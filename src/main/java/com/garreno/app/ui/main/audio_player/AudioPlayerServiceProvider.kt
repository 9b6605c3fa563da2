/*
 * Supplies a MediaServiceHandler on demand by resolving it from Koin through the given component
 * each time it is invoked.
 */
package com.garreno.app.ui.main.audio_player

import android.content.ComponentCallbacks
import com.garreno.app.ui.lesson.lesson_detail.media.service.MediaServiceHandler
import org.koin.android.ext.android.get

class AudioPlayerServiceProvider(private val koinComponent: ComponentCallbacks) :() -> MediaServiceHandler{
    override fun invoke(): MediaServiceHandler {
        return koinComponent.get()
    }
}
