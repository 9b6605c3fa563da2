/*
 * Worker handed out by a QueuePurger. It borrows an idle DelayedWorker or creates one, and
 * schedules tasks on it that are tracked in its own set. On dispose it disposes that set and
 * returns the DelayedWorker to the idle queue with a fresh deadline.
 */
package app.scheduler;

import disposables.Disposable;
import disposables.DisposableSet;

import io.reactivex.C_2;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QueueWorker extends C_2 {
    public final AtomicBoolean disposed = new AtomicBoolean();
    public final DelayedWorker delayedWorker;
    public final QueuePurger purger;
    public final DisposableSet tasks;

    public QueueWorker(QueuePurger queuePurger) {
        this.purger = queuePurger;
        this.tasks = new DisposableSet();
        DelayedWorker delayedWorker;
        // Once the purger's set is disposed, no new thread is made and the shared shutdownWorker
        // is used instead.
        if (!queuePurger.disposables.disposed) {
            do {
                if (queuePurger.queue.isEmpty()) {
                    delayedWorker = new DelayedWorker(queuePurger.threadFactory);
                    queuePurger.disposables.add(delayedWorker);
                    break;
                }
                // poll can return null if another thread took the last idle worker after the
                // isEmpty check; the loop then retries and may create a new worker.
                delayedWorker = queuePurger.queue.poll();
            } while (delayedWorker == null);
        } else {
            delayedWorker = SchedulerDefaults.shutdownWorker;
        }
        this.delayedWorker = delayedWorker;
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call return the worker, so it is never queued
        // twice.
        if (this.disposed.compareAndSet(false, true)) {
            this.tasks.dispose();
            QueuePurger queuePurger = this.purger;
            queuePurger.getClass();
            // The deadline is the current time plus one period, which is the value the purger
            // later compares against.
            this.delayedWorker.executeAtNanos = System.nanoTime() + queuePurger.periodNanos;
            queuePurger.queue.offer(this.delayedWorker);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (this.tasks.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return this.delayedWorker.scheduleActual(runnable, delay, timeUnit, this.tasks);
    }
}
