/*
 * Checks whether an annotation can be played or recorded, enters either mode for it, and exits
 * whichever mode is active.
 */
package app.audio;

import annotations.AudioAnnotation;

public interface AudioModeManager extends AudioModeChangeListeners {
    boolean canPlay(AudioAnnotation annotation);

    boolean canRecord(AudioAnnotation annotation);

    void enterAudioPlaybackMode(AudioAnnotation annotation);

    void enterAudioRecordingMode(AudioAnnotation annotation);

    void exitActiveAudioMode();
}
