/*
 * Worker that runs tasks on one ThreadWorker while tracking them in its own containers. Disposing
 * it disposes those containers and sets its flag, but it does not dispose the ThreadWorker it
 * wraps.
 */
package app.scheduler;

import containers.DisposableList;

import disposables.Disposable;
import disposables.DisposableSet;

import io.reactivex.C_2;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class CompositeWorker extends C_2 {
    public final DisposableList allTasks;
    public final DisposableSet delayedTasks;
    public volatile boolean disposed;
    public final DisposableList immediateTasks;
    public final ThreadWorker worker;

    public CompositeWorker(ThreadWorker threadWorker) {
        this.worker = threadWorker;
        DisposableList immediate = new DisposableList();
        this.immediateTasks = immediate;
        DisposableSet delayed = new DisposableSet();
        this.delayedTasks = delayed;
        DisposableList all = new DisposableList();
        this.allTasks = all;
        // Both containers sit inside allTasks, so the one dispose call in dispose() reaches
        // immediate and delayed tasks alike.
        all.add(immediate);
        all.add(delayed);
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            this.allTasks.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        // After dispose nothing is queued; callers get EmptyDisposable.INSTANCE instead.
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // Zero-delay tasks use immediateTasks as their parent and delayed tasks use delayedTasks,
        // so scheduleActual registers each task in the matching container.
        return this.worker.scheduleActual(runnable, 0L, TimeUnit.MILLISECONDS, this.immediateTasks);
    }

    @Override
    public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return this.worker.scheduleActual(runnable, delay, timeUnit, this.delayedTasks);
    }
}
