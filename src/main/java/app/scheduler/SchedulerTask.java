/*
 * Runs a task repeatedly on an executor: after each run, call() resubmits itself, so the task runs
 * back to back until disposed. The first Future arrives through setFuture into parentFuture. Each
 * resubmission's Future goes into childFuture. dispose swaps both slots to DONE and cancels
 * whatever they held.
 */
package app.scheduler;

import disposables.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import plugins.ErrorHooks;

public final class SchedulerTask implements Callable, Disposable {
    // Sentinel stored in the future slots once the task is disposed.
    public static final FutureTask<Object> DONE;
    public final ExecutorService executor;
    public final AtomicReference<Future<?>> parentFuture;
    public final AtomicReference<Future<?>> childFuture;
    public Thread runner;
    public final Runnable task;

    static {
        FutureTask<Object> futureTask = new FutureTask<>(io.reactivex.internal.functions.a_2.b, null);
        DONE = futureTask;
    }

    public SchedulerTask(Runnable runnable, ExecutorService executorService) {
        this.task = runnable;
        this.parentFuture = new AtomicReference<>();
        this.childFuture = new AtomicReference<>();
        this.executor = executorService;
    }

    public final void setFuture(Future<?> future) {
        AtomicReference<Future<?>> atomicReference;
        Future<?> current;
        do {
            atomicReference = this.parentFuture;
            current = atomicReference.get();
            if (current == DONE) {
                // If disposed before the future arrives, it is cancelled at once, with an
                // interrupt only when this runs on a thread other than the task's own.
                future.cancel(this.runner != Thread.currentThread());
                return;
            }
        } while (!atomicReference.compareAndSet(current, future));
    }

    @Override
    public final Object call() {
        this.runner = Thread.currentThread();
        try {
            this.task.run();
            // The resubmit happens only after task.run returns normally. A throw skips to the
            // catch, ends the cycle and is reported to ErrorHooks.
            Future<?> submit = this.executor.submit(this);
            AtomicReference<Future<?>> atomicReference = this.childFuture;
            Future<?> future = atomicReference.get();
            // If dispose ran during task.run, childFuture already holds DONE, so the fresh
            // submission is cancelled and the chain stops.
            if (future == DONE) {
                submit.cancel(this.runner != Thread.currentThread());
                this.runner = null;
                return null;
            }
            // Retries when another thread changed childFuture between get and compareAndSet; DONE
            // seen on any retry still stops the chain.
            while (!atomicReference.compareAndSet(future, submit)) {
                future = atomicReference.get();
                if (future == DONE) {
                    submit.cancel(this.runner != Thread.currentThread());
                    this.runner = null;
                    return null;
                }
            }
            this.runner = null;
            return null;
        } catch (Throwable th) {
            this.runner = null;
            ErrorHooks.onError(th);
            return null;
        }
    }

    @Override
    public final void dispose() {
        AtomicReference<Future<?>> atomicReference = this.parentFuture;
        FutureTask<Object> futureTask = DONE;
        Future<?> andSet = atomicReference.getAndSet(futureTask);
        // getAndSet makes dispose idempotent: a second call finds DONE and cancels nothing.
        if (andSet != null && andSet != futureTask) {
            andSet.cancel(this.runner != Thread.currentThread());
        }
        Future<?> andSet2 = this.childFuture.getAndSet(futureTask);
        if (andSet2 != null && andSet2 != futureTask) {
            andSet2.cancel(this.runner != Thread.currentThread());
        }
    }

    @Override
    public final boolean isDisposed() {
        // Only parentFuture is checked; dispose sets it to DONE before it touches childFuture.
        return this.parentFuture.get() == DONE;
    }
}
