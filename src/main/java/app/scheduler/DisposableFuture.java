/*
 * Presents a Disposable as a Future. Cancel disposes it and returns false, get returns null at
 * once, and isDone and isCancelled always report false, so the future never reflects the state of
 * the disposed work.
 */
package app.scheduler;

import disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class DisposableFuture implements Future<Object> {
    public final Disposable disposable;

    public DisposableFuture(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        this.disposable.dispose();
        return false;
    }

    @Override
    public final Object get() {
        return null;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return false;
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) {
        return null;
    }
}
