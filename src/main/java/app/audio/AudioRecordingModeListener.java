/*
 * Callbacks for entering, changing and leaving audio recording mode, each given the recording
 * controller involved.
 */
package app.audio;

public interface AudioRecordingModeListener {
    void onChangeAudioRecordingMode(AudioRecordingController audioRecordingController);

    void onEnterAudioRecordingMode(AudioRecordingController audioRecordingController);

    void onExitAudioRecordingMode(AudioRecordingController audioRecordingController);
}
