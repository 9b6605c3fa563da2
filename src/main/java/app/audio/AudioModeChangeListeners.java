/*
 * Registration for listeners of playback and recording mode changes; each add call has a matching
 * remove that takes the same listener type.
 */
package app.audio;

public interface AudioModeChangeListeners {
    void addAudioPlaybackModeChangeListener(AudioPlaybackModeListener audioPlaybackModeListener);

    void addAudioRecordingModeChangeListener(AudioRecordingModeListener audioRecordingModeListener);

    void removeAudioPlaybackModeChangeListener(AudioPlaybackModeListener audioPlaybackModeListener);

    void removeAudioRecordingModeChangeListener(AudioRecordingModeListener audioRecordingModeListener);
}
