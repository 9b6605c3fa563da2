/*
 * Fixed set of ThreadWorkers handed out in round robin; shutdown disposes every one.
 */
package app.scheduler;

import java.util.concurrent.ThreadFactory;

public final class WorkerPool {
    public long next;
    public final int size;
    public final ThreadWorker[] workers;

    public WorkerPool(ThreadFactory threadFactory, int size) {
        this.size = size;
        this.workers = new ThreadWorker[size];
        for (int i = 0; i < size; i++) {
            this.workers[i] = new ThreadWorker(threadFactory);
        }
    }

    public final ThreadWorker nextWorker() {
        int size = this.size;
        if (size == 0) {
            // A size of 0 returns the static a_2.h rather than indexing an empty array.
            return io.reactivex.internal.schedulers.a_2.h;
        }
        long next = this.next;
        this.next = 1 + next;
        // Round robin by counter: with size 3, successive calls return workers 0, 1, 2, 0, 1.
        return this.workers[(int) (next % size)];
    }

    public final void shutdown() {
        for (ThreadWorker threadWorker : this.workers) {
            threadWorker.dispose();
        }
    }
}
