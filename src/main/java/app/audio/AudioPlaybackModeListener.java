/*
 * Callbacks for entering, changing and leaving audio playback mode, each given the playback
 * session involved.
 */
package app.audio;

public interface AudioPlaybackModeListener {
    void onChangeAudioPlaybackMode(AudioPlaybackSession audioPlaybackSession);

    void onEnterAudioPlaybackMode(AudioPlaybackSession audioPlaybackSession);

    void onExitAudioPlaybackMode(AudioPlaybackSession audioPlaybackSession);
}
