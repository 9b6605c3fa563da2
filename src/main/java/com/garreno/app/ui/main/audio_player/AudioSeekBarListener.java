/*
 * Turns user drags of the audio seek bar into seeks on the fragment's player.
 */
package com.garreno.app.ui.main.audio_player;

import android.widget.SeekBar;

import androidx.media3.common.Player;

/** Seek bar of the audio player (app/community/feed/SeekBarListener mode 1). */
public final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Held as Object and cast to AudioPlayerFragment on each change.
     */
    public final Object owner;

    public AudioSeekBarListener(Object obj) {
        this.owner = obj;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from playbackState arrives with fromUser false, so only real drags
                // seek and the bar's updates never feed back into the player.
                if (fromUser) {
                    Player exoPlayerInstance = ((AudioPlayerFragment) this.owner).player;
                    // Without a connected controller, a drag moves only the bar.
                    if (exoPlayerInstance != null) {
                        // Seeks within item 0 to the bar's value, which Player.seekTo takes in
                        // milliseconds.
                        exoPlayerInstance.seekTo(0, progress);
                        return;
                    }
                    return;
                }
                return;
    }

    /**
     * Dragging needs no start or stop handling, because each change already seeks.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
