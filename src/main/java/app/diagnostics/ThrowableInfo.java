/*
 * Converts a throwable into a plain data tree holding its message, class name, cause, suppressed
 * throwables and stack frames, each nested throwable converted by the same constructor. One
 * visited set is shared by every recursive call, so a throwable reached twice is converted only
 * once.
 */
package app.diagnostics;

import app.lottie.cache.FrameInfo;

import java.util.LinkedList;
import java.util.Set;

public final class ThrowableInfo {
    public final String message;

    public final ThrowableInfo cause;

    public final String className;

    public final ThrowableInfo[] suppressed;

    public final FrameInfo[] stackTrace;

    // The set holds every throwable already visited so that cyclic causes or suppressions end the recursion.
    public ThrowableInfo(Set set, Throwable throwable) {
        // Marking this throwable before recursing is what lets a cause that points back to it be
        // seen as visited.
        set.add(throwable);
        this.message = throwable.getMessage();
        if (throwable.getCause() != null && !set.contains(throwable.getCause())) {
            this.cause = new ThrowableInfo(set, throwable.getCause());
        } else {
            this.cause = null;
        }
        this.className = throwable.getClass().getName();
        Throwable[] suppressedThrowables = throwable.getSuppressed();
        LinkedList suppressedInfos = new LinkedList();
        int i = suppressedThrowables.length;
        int j = 0;
        for (int k = 0; k < i; ++k) {
            Throwable suppressedThrowable = suppressedThrowables[k];
            // Suppressed throwables already visited anywhere in the tree are skipped, so
            // suppressed can be shorter than getSuppressed().
            if (!set.contains(suppressedThrowable)) {
                suppressedInfos.add(new ThrowableInfo(set, suppressedThrowable));
            }
        }
        this.suppressed = (ThrowableInfo[]) suppressedInfos.toArray(new ThrowableInfo[0]);
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        this.stackTrace = new FrameInfo[stackTraceElements.length];
        i = stackTraceElements.length;
        // Frames are copied in order; with an empty stack trace the loop returns at once and
        // stackTrace stays a zero-length array.
        do {
            if (j >= i) {
                return;
            }
            this.stackTrace[j] = new FrameInfo(stackTraceElements[j], 11);
            ++j;
        } while (true);
    }
}
