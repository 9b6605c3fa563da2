// Stand-in for the camera's video recording behind CameraX's Recorder (androidx.camera:camera-video), because a
// Robolectric host has no camera nor media encoders (see ShadowProcessCameraProvider): a recording started to a file
// runs until it is stopped, then a short MP4 file is written there and the recording is reported finalized, on the
// executor the code gives, as the recorder does.
package com.garreno.stubs.host;

import android.net.Uri;
import androidx.camera.video.AudioStats;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputResults;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoRecordEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Recorder.class)
public class ShadowRecorder {
    private PendingRecording pending;
    private long nextId = 1;

    @Implementation
    protected Recording start(PendingRecording pendingRecording) {
        pending = pendingRecording;
        return ReflectionHelpers.callStaticMethod(Recording.class, "from",
                ClassParameter.from(PendingRecording.class, pendingRecording), ClassParameter.from(long.class, nextId++));
    }

    @Implementation
    protected void stop(Recording recording, int error, Throwable cause) {
        PendingRecording done = pending;
        pending = null;
        File file = ((FileOutputOptions) done.getOutputOptions()).getFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The header box of an MP4 file (ftyp, brand isom)
            out.write(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AudioStats audio = ReflectionHelpers.callStaticMethod(AudioStats.class, "of",
                ClassParameter.from(int.class, AudioStats.AUDIO_STATE_ACTIVE), ClassParameter.from(Throwable.class, null),
                ClassParameter.from(double.class, AudioStats.AUDIO_AMPLITUDE_NONE), ClassParameter.from(long.class, 0L));
        RecordingStats stats = ReflectionHelpers.callStaticMethod(RecordingStats.class, "of",
                ClassParameter.from(long.class, 1_000_000_000L), ClassParameter.from(long.class, file.length()),
                ClassParameter.from(AudioStats.class, audio));
        OutputResults results = ReflectionHelpers.callStaticMethod(OutputResults.class, "of",
                ClassParameter.from(Uri.class, Uri.fromFile(file)));
        VideoRecordEvent event = ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, "finalize",
                ClassParameter.from(androidx.camera.video.OutputOptions.class, done.getOutputOptions()),
                ClassParameter.from(RecordingStats.class, stats), ClassParameter.from(OutputResults.class, results));
        done.getListenerExecutor().execute(() -> done.getEventListener().accept(event));
    }
}
