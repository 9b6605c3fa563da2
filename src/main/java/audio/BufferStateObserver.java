/*
 * Watches buffer provider state for an audio source, acting only while the source's field l still
 * equals the owner this observer was built for. A changed state is stored in the source's h,
 * followed by a call to f(). Errors are posted to the source's callback on its executor.
 */
package audio;

import app.ui.TaskRunnable;

import encoder.InputProvider;

import listeners.SourceCallback;

import logging.DebugLog;

import androidx.camera.core.impl.W_2;
import androidx.camera.video.internal.BufferProvider$State;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class BufferStateObserver implements W_2 {

    public final androidx.camera.video.internal.audio.e_2 source;
    public final InputProvider owner;

    public BufferStateObserver(androidx.camera.video.internal.audio.e_2 source, InputProvider owner) {
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final void a(Object state) {
        BufferProvider$State newState = (BufferProvider$State) state;
        Objects.requireNonNull(newState);
        // Once the source's l refers to a different provider, notifications from this observer are
        // ignored.
        if (source.l != owner) {
            return;
        }
        DebugLog.debug("AudioSource", "Receive BufferProvider state change: " +
                source.h + " to " + newState);
        // Only a real change updates h and calls f(), so a repeated identical state does nothing.
        if (source.h != newState) {
            source.h = newState;
            source.f();
        }
    }

    @Override
    public final void onError(Throwable t) {

        if (source.l != owner) {
            return;
        }

        Executor executor = source.j;
        SourceCallback callback = source.k;
        // If either the executor or the callback is unset, the error is dropped without being
        // reported.
        if (executor != null && callback != null) {
            executor.execute(new TaskRunnable(25, callback, t));
        }
    }
}
