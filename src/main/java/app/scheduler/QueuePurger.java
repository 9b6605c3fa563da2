/*
 * Keeps idle DelayedWorkers in a queue for reuse and evicts those idle past their deadline. A
 * single evictor thread runs this object every periodNanos and drops expired workers from both the
 * queue and the disposables set. shutdown disposes that set and stops the evictor.
 */
package app.scheduler;

import disposables.DisposableSet;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class QueuePurger implements Runnable {
    public final DisposableSet disposables;
    public final ScheduledFuture<?> purgeFuture;
    public final long periodNanos;
    public final ConcurrentLinkedQueue<DelayedWorker> queue;
    public final ScheduledExecutorService executor;
    public final ThreadFactory threadFactory;

    public QueuePurger(long period, TimeUnit timeUnit, ThreadFactory threadFactory) {
        // For example, period 60 with SECONDS gives 60,000,000,000 ns; a null unit gives 0 and
        // creates no evictor at all.
        this.periodNanos = timeUnit != null ? timeUnit.toNanos(period) : 0L;
        this.queue = new ConcurrentLinkedQueue<>();
        this.disposables = new DisposableSet();
        this.threadFactory = threadFactory;
        ScheduledExecutorService scheduledExecutorService = null;
        if (timeUnit != null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1, SchedulerDefaults.evictorThreadFactory);
            // The initial delay equals the period, so the first eviction pass comes one full
            // period after construction.
            this.purgeFuture = scheduledExecutorService.scheduleWithFixedDelay(this, this.periodNanos, this.periodNanos, TimeUnit.NANOSECONDS);
        } else {
            this.purgeFuture = null;
        }
        this.executor = scheduledExecutorService;
    }

    public final void shutdown() {
        this.disposables.dispose();
        ScheduledFuture<?> scheduledFuture = this.purgeFuture;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
        ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
    }

    @Override
    public final void run() {
        if (!this.queue.isEmpty()) {
            long nanoTime = System.nanoTime();
            for (DelayedWorker delayedWorker : this.queue) {
                // The scan stops at the first worker whose deadline is still ahead and leaves it,
                // and every worker after it, for a later pass.
                if (delayedWorker.executeAtNanos > nanoTime) {
                    return;
                } else if (this.queue.remove(delayedWorker)) {
                    this.disposables.remove(delayedWorker);
                }
            }
        }
    }
}
