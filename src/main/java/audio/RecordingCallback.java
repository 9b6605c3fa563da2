/*
 * Receives recording configuration changes and passes the silenced flag of the configuration whose
 * client session id matches the source's audio session id on to the stream.
 */
package audio;

import compat.RecordingConfigs;
import compat.SilenceChecks;

import android.media.AudioManager$AudioRecordingCallback;
import android.media.AudioRecordingConfiguration;

import java.util.List;

public final class RecordingCallback extends AudioManager$AudioRecordingCallback {

    public final AudioRecordStream source;

    public RecordingCallback(AudioRecordStream source) {
        this.source = source;
    }

    @Override
    public
    void onRecordingConfigChanged(final List<AudioRecordingConfiguration> configs) {
        for (AudioRecordingConfiguration config : configs) {
            if (RecordingConfigs.clientSessionId(config) == source.source.getAudioSessionId()) {
                source.notifySilenced(SilenceChecks.isSilenced(config));
                // Stops at the first matching configuration, and if none matches, no silence state
                // is reported.
                break;
            }
        }
    }
}
