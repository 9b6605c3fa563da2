/*
 * Debounces playback mode changes for an audio view. Each change removes the update still queued
 * on the view and posts a new one 100 ms later, so a quick burst of changes leads to one update
 * for the last session. Entering and exiting playback mode do nothing here.
 */
package app.audio;

import com.facebook.d_2;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioPlaybackModeHandler implements AudioPlaybackListener, AudioPlaybackModeListener {
    public d_2 pendingUpdate;
    public final AudioView audioView;

    public AudioPlaybackModeHandler(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void onChangeAudioPlaybackMode(AudioPlaybackSession audioPlaybackSession) {
        AudioView audioView = this.audioView;
        d_2 previousUpdate = this.pendingUpdate;
        if (previousUpdate != null) {
            audioView.removeCallbacks(previousUpdate);
        }
        d_2 update = new d_2(26, this, audioPlaybackSession);
        this.pendingUpdate = update;
        audioView.postDelayed(update, 100L);
    }

    @Override
    public final void onEnterAudioPlaybackMode(AudioPlaybackSession audioPlaybackSession) {
    }

    @Override
    public final void onExitAudioPlaybackMode(AudioPlaybackSession audioPlaybackSession) {
    }
}
