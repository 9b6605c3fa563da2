/*
 * A Scheduler.Worker that posts each scheduled task to one Handler as a Message tagged with the
 * worker itself. The tag lets dispose drop every pending message of this worker in one call and
 * leaves other users of the Handler alone. Once disposed, schedule posts nothing and returns
 * EmptyDisposable.
 */
package app.android.scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;

import io.reactivex.Scheduler;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends Scheduler.Worker {
    /**
     * Set once at construction; when true, every message this worker posts is marked asynchronous.
     */
    public final boolean async;
    public volatile boolean disposed;
    public final Handler handler;

    public HandlerWorker(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        // Removes only the messages whose obj is this worker, which is why schedule sets obj on
        // each message.
        this.handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else if (this.disposed) {
            // Nothing is posted after disposal, so there is nothing for the caller to cancel.
            return EmptyDisposable.INSTANCE;
        } else {
            Handler handler = this.handler;
            HandlerTask handlerRunnable = new HandlerTask(handler, run);
            Message obtain = Message.obtain(handler, handlerRunnable);
            // Tags the message so that removeCallbacksAndMessages(this) in dispose finds it.
            obtain.obj = this;
            if (this.async) {
                // Android's looper does not hold asynchronous messages behind a synchronization
                // barrier.
                obtain.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(obtain, unit.toMillis(delay));
            // A dispose on another thread may have cleared the queue just before this post and
            // missed it, so the flag is checked again and the message is removed here.
            if (!this.disposed) {
                return handlerRunnable;
            }
            this.handler.removeCallbacks(handlerRunnable);
            return EmptyDisposable.INSTANCE;
        }
    }
}
