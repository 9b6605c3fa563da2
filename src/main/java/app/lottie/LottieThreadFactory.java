/*
 * Creates named, non-daemon, maximum-priority threads for Lottie work. Each factory takes a pool
 * number from a static counter shared by all factories and numbers its own threads with a
 * per-factory counter, so names run lottie-1-thread-1, lottie-1-thread-2, then lottie-2-thread-1
 * for a second factory.
 */
package app.lottie;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolCounter = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    public LottieThreadFactory() {
        // The thread group is fixed at construction: the security manager's group if one is
        // installed, otherwise the constructing thread's group.
        SecurityManager securityManager = System.getSecurityManager();
        ThreadGroup threadGroup;
        if (securityManager == null) {
            Thread currentThread = Thread.currentThread();
            threadGroup = currentThread.getThreadGroup();
        } else {
            threadGroup = securityManager.getThreadGroup();
        }

        this.group = threadGroup;
        StringBuilder builder = new StringBuilder();
        AtomicInteger counter = poolCounter;
        int poolNumber = counter.getAndIncrement();
        builder.append("lottie-");
        builder.append(poolNumber);
        builder.append("-thread-");
        this.namePrefix = builder.toString();
    }

    @Override
    public final Thread newThread(Runnable r) {
        String name = this.namePrefix;
        AtomicInteger counter = this.threadCounter;
        StringBuilder builder;
        (builder = new StringBuilder()).append(name);
        builder.append(counter.getAndIncrement());
        name = builder.toString();
        ThreadGroup threadGroup = this.group;
        // A stack size of 0 keeps the platform default.
        Thread thread = new Thread(threadGroup, r, name, 0L);
        thread.setDaemon(false);
        // 10 equals Thread.MAX_PRIORITY.
        thread.setPriority(10);
        return thread;
    }
}
