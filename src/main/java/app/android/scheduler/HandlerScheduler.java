/*
 * Runs RxJava work on the thread behind one Android Handler. scheduleDirect wraps the runnable in
 * a HandlerTask, posts it as a delayed Message and returns that task, so disposing it removes the
 * pending post. createWorker hands out a HandlerWorker over the same Handler with asynchronous
 * messages turned off.
 */
package app.android.scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(this.handler, false);
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) {
            throw new NullPointerException("run == null");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            Handler handler = this.handler;
            HandlerTask handlerRunnable = new HandlerTask(handler, run);
            // toMillis truncates, so a delay of 999 microseconds becomes 0 ms and the task is
            // queued to run as soon as possible.
            handler.sendMessageDelayed(Message.obtain(handler, handlerRunnable), unit.toMillis(delay));
            return handlerRunnable;
        }
    }
}
