/*
 * Runs the audio player's media action on click, inside the fragment's lifecycle coroutine scope,
 * so it can suspend and is cancelled when that lifecycle ends.
 */
package com.garreno.app.ui.main.audio_player

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class AudioPlayerClickListener(
    private val fragment: AudioPlayerFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.lifecycleScope.launch {
            fragment.mediaServiceHandler.value.handleAction()
        }
    }

}
