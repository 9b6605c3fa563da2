/*
 * Plain ExecutorWorker with its own executor, used by the pool and the composite worker.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;

public final class ThreadWorker extends ExecutorWorker {
    public ThreadWorker(ThreadFactory threadFactory) {
        super(threadFactory);
    }
}
