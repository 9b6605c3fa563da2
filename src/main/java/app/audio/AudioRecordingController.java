/*
 * Controls an active audio recording: pause, resume or toggle it, and read its position and
 * readiness. It also registers recording listeners and exits recording mode, with an overload that
 * chooses whether to save.
 */
package app.audio;

public interface AudioRecordingController {
    void addAudioRecordingListener(AudioRecordingListener audioRecordingListener);

    void exitAudioRecordingMode();

    void exitAudioRecordingMode(boolean saveRecording);

    AudioModeManager getAudioModeManager();

    int getCurrentPosition();

    io.reactivex.g_2 getVisualizerFlowable();

    boolean isReady();

    boolean isResumed();

    void pause();

    void removeAudioRecordingListener(AudioRecordingListener audioRecordingListener);

    void resume();

    void toggle();
}
