/*
 * Debounces recording mode changes for an audio view. Each change removes the update still queued
 * on the view and posts a new one 100 ms later, so a quick burst of changes leads to one update
 * for the last controller. Entering and exiting recording mode do nothing here.
 */
package app.audio;

import com.facebook.d_2;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioRecordingModeHandler implements AudioRecordingListener, AudioRecordingModeListener {
    public d_2 pendingUpdate;
    public final AudioView audioView;

    public AudioRecordingModeHandler(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final void onChangeAudioRecordingMode(AudioRecordingController audioRecordingController) {
        AudioView audioView = this.audioView;
        d_2 previousUpdate = this.pendingUpdate;
        if (previousUpdate != null) {
            audioView.removeCallbacks(previousUpdate);
        }
        d_2 update = new d_2(27, this, audioRecordingController);
        this.pendingUpdate = update;
        audioView.postDelayed(update, 100L);
    }

    @Override
    public final void onEnterAudioRecordingMode(AudioRecordingController audioRecordingController) {
    }

    @Override
    public final void onExitAudioRecordingMode(AudioRecordingController audioRecordingController) {
    }
}
