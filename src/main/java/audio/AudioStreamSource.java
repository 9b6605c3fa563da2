/*
 * Contract for an audio source: register a callback with an executor, start it, read packets into
 * a buffer with PacketInfo describing each read, stop, and release.
 */
package audio;

import streams.StreamCallback;

import androidx.camera.video.internal.audio.AudioStream$AudioStreamException;

import java.nio.ByteBuffer;

public
interface AudioStreamSource {

    void setCallback(StreamCallback callback, androidx.camera.core.impl.utils.executor.b_2 executor);

    PacketInfo read(ByteBuffer buffer);

    void start() throws AudioStream$AudioStreamException;

    void stop();

    void release();
}
