/*
 * Worker backed by its own scheduled executor. Each runnable is wrapped in a ScheduledRunnable,
 * registered in a parent container when one is given, then submitted now or after a delay, and the
 * returned Future is stored on the wrapper. Disposing the worker shuts the executor down.
 */
package app.scheduler;

import checks.ObjectChecks;

import containers.DisposableHolder;

import disposables.Disposable;

import io.reactivex.C_2;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import plugins.ErrorHooks;

public class ExecutorWorker extends C_2 {
    public volatile boolean disposed;
    public final ScheduledExecutorService executor;

    public ExecutorWorker(ThreadFactory threadFactory) {
        this.executor = SchedulerExecutors.create(threadFactory);
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            // shutdownNow interrupts running tasks and drops queued ones; the disposed flag limits
            // this to one call.
            this.executor.shutdownNow();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        // A null unit works here because delay 0 takes the submit branch, which never reads the
        // unit.
        return schedule(runnable, 0L, null);
    }

    @Override
    public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduleActual(runnable, delay, timeUnit, null);
    }

    public final ScheduledRunnable scheduleActual(Runnable runnable, long delay, TimeUnit timeUnit, DisposableHolder parent) {
        ObjectChecks.requireNonNull(runnable, "run is null");
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, parent);
        // When the parent refuses the wrapper, nothing is submitted, yet the wrapper is still
        // returned.
        if (parent == null || parent.add(scheduledRunnable)) {
            try {
                // A delay of 0 or less, for example -5 ms, is submitted at once instead of
                // scheduled.
                Future futureSchedule = delay <= 0 ? this.executor.submit((Callable) scheduledRunnable) : this.executor.schedule((Callable) scheduledRunnable, delay, timeUnit);
                scheduledRunnable.setFuture(futureSchedule);
            } catch (RejectedExecutionException e) {
                if (parent != null) {
                    parent.remove(scheduledRunnable);
                }
                ErrorHooks.onError(e);
            }
        }
        return scheduledRunnable;
    }
}
