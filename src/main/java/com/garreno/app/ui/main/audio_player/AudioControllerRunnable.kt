/*
 * Once the controller future completes, stores the connected MediaController as the fragment's
 * player and tells it to start playing.
 */
package com.garreno.app.ui.main.audio_player

import androidx.media3.common.Player

/** Runs once the audio player's MediaController is connected (app/tasks/TaskRunnable kind 20). */
class AudioControllerRunnable(private val target: AudioPlayerFragment) : Runnable {
    override fun run() {
                var c = target
                // The future is read at run time; if onStop has already cleared it, or it is not
                // done yet, nothing happens.
                val future = c.controllerFuture
                if (future != null && future.isDone) {
                    c.player = future.get() as Player?
                    c.player?.setPlayWhenReady(true)
                }
    }
}
