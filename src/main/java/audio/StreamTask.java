/*
 * Runnable that performs one operation on an AudioStreamController, chosen by its op code: stop,
 * start, collect, or release for any other value. Stop and release both clear the collecting flag,
 * then clear the pending buffer and the queue while holding the controller's lock. Start calls
 * collectData only when the collecting flag changes from false to true.
 */
package audio;

import androidx.camera.video.internal.audio.AudioStream$AudioStreamException;

public final class StreamTask implements Runnable {

    private static final int TASK_STOP = 0;
    private static final int TASK_START = 1;
    private static final int TASK_COLLECT = 2;

    public final int opCode;
    public final AudioStreamController stream;

    public StreamTask(AudioStreamController stream, int opCode) {
        this.opCode = opCode;
        this.stream = stream;
    }

    private void stopAndClear() {
        stream.collecting.set(false);
        stream.audioStream.stop();
        // The pending buffer and the queue are cleared together under the shared lock so that no
        // other code holding the lock sees one cleared and the other still filled.
        synchronized (stream.lock) {
            stream.pendingBuffer = null;
            stream.queue.clear();
        }
    }

    @Override
    public
    void run() {
        switch (opCode) {
            case TASK_STOP:
                stopAndClear();
                break;
            case TASK_START:
                try {
                    stream.audioStream.start();
                    // getAndSet means that a repeated start while already collecting does not
                    // begin a second collection.
                    if (!stream.collecting.getAndSet(true)) {
                        stream.collectData();
                    }
                } catch (AudioStream$AudioStreamException e) {
                    // A start failure is rethrown as an unchecked exception, so it reaches the
                    // thread that runs this task.
                    throw new RuntimeException(e);
                }
                break;
            case TASK_COLLECT:
                stream.collectData();
                break;
            default:
                // any other code releases the stream
                stream.collecting.set(false);
                stream.audioStream.release();
                synchronized (stream.lock) {
                    stream.pendingBuffer = null;
                    stream.queue.clear();
                }
        }
    }
}
