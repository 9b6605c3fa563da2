/*
 * Executor worker carrying executeAtNanos, the nanoTime after which the purger may evict it.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;

public final class DelayedWorker extends ExecutorWorker {
    public long executeAtNanos = 0L;

    public DelayedWorker(ThreadFactory threadFactory) {
        super(threadFactory);
    }
}
