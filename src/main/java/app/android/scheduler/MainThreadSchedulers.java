/*
 * Holds one shared HandlerScheduler that posts all of its work to the main thread's Looper.
 */
package app.android.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadSchedulers {

    public static final HandlerScheduler mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
}
