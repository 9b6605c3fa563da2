/*
 * Executor that runs tasks through a Handler: field 0 posts every task to the handler's queue, any
 * other value passes it to PlatformUtils.postOrRun.
 */
package app.async;

import android.os.Handler;

import util.PlatformUtils;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int field;
    public final Handler handler;

    public HandlerExecutor(int field, Handler handler) {
        super();
        this.field = field;
        this.handler = handler;
    }

    @Override
    public final void execute(final Runnable t) {
        switch (this.field) {
            case 0:
                // Posting defers the task even when execute runs on the handler's own thread.
                this.handler.post(t);
                return;
            default:
                PlatformUtils.postOrRun(this.handler, t);
        }
    }
}
