/*
 * Wraps a Runnable so it can run from a Handler or inside a Worker and be disposed later. The kind
 * field, fixed by whichever constructor ran, chooses the behaviour. Kind 0 holds a Handler:
 * dispose removes the pending post, and run passes any throwable to ErrorHandlers.onError instead
 * of letting it escape. Kind 1 holds a Worker: dispose also disposes that worker, and run skips
 * the task once disposed and rethrows failures.
 */
package app.android.scheduler;

import android.os.Handler;

import disposables.Disposable;

import io.reactivex.Scheduler;
import io.reactivex.internal.util.ExceptionHelper;

import plugins.ErrorHandlers;

import util.FileExtensions;

public final class HandlerTask implements Runnable, Disposable {
    public final int kind;
    public final Object target;
    public final Runnable task;
    public volatile boolean disposed;

    public HandlerTask(Handler handler, Runnable task) {
        this.kind = 0;
        this.target = handler;
        this.task = task;
    }

    public HandlerTask(Runnable run, Scheduler.Worker worker) {
        this.kind = 1;
        this.task = run;
        this.target = worker;
    }

    @Override
    public final void dispose() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Handler) obj).removeCallbacks(this);
                // Kind 0 run never reads this flag, so cancelling a queued task relies on the
                // removeCallbacks call above. A run already in progress is not stopped.
                this.disposed = true;
                return;
            default:
                this.disposed = true;
                ((Scheduler.Worker) obj).dispose();
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        // Both kinds read the same volatile flag; the switch does not change the answer.
        switch (this.kind) {
            case 0:
                return this.disposed;
            default:
                return this.disposed;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    this.task.run();
                    return;
                } catch (Throwable e) {
                    ErrorHandlers.onError(e);
                    return;
                }
            default:
                // The flag is checked once before the task starts, so a dispose after this check
                // does not interrupt it.
                if (!this.disposed) {
                    try {
                        this.task.run();
                        return;
                    } catch (Throwable th) {
                        FileExtensions.throwIfFatal(th);
                        ((Scheduler.Worker) this.target).dispose();
                        // The owning worker is disposed before the throwable leaves.
                        // ExceptionHelper.wrapOrThrow throws an Error as is and otherwise returns
                        // a RuntimeException, which is thrown here.
                        throw ExceptionHelper.wrapOrThrow(th);
                    }
                } else {
                    return;
                }
        }
    }
}
