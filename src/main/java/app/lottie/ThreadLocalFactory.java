/*
 * Supplies a lazily created per-thread value whose kind is chosen by the type passed in: scratch
 * path objects for PathUtils, date and time formatters, a Looper-bound executor, a Random, or, for
 * any other type, a coroutine context built on an AndroidUiDispatcher. Each thread gets its own
 * instance on its first get(), so objects such as SimpleDateFormat, which is not thread-safe, can
 * be shared through one static field.
 */
package app.lottie;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import G4.MainExecutors;

import H.HandlerExecutor;

import r4.MediaSessionUtils;

public final class ThreadLocalFactory extends ThreadLocal<Object> {
    public final int type;

    public ThreadLocalFactory(int type) {
        this.type = type;
    }

    // The type selects which per-thread value is created.
    @Override
    public final Object initialValue() {
        switch (this.type) {
            case 0:
                return new PathMeasure();
            case 1:
                return new Path();
            case 2:
                return new Path();
            case 3:
                return new float[4];
            case 4:
                // Locale.US fixes the formatter's output regardless of the device locale.
                Locale dateLocale = Locale.US;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd", dateLocale);
                return simpleDateFormat;
            case 5:
                Locale timeLocale = Locale.US;
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss", timeLocale);
                return simpleDateFormat2;
            case 6:
                Locale dateTimeLocale = Locale.US;
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", dateTimeLocale);
                return simpleDateFormat3;
            case 7:
                Looper currentLooper;
                HandlerExecutor executor;
                // The main thread reuses the shared main executor; other Looper threads get an
                // executor posting to their own Handler, and threads without a Looper get null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    executor = MainExecutors.mainThreadExecutor();
                } else {
                    currentLooper = Looper.myLooper();
                    if (currentLooper != null) {
                        Handler looperHandler = new Handler(currentLooper);
                        executor = new HandlerExecutor(looperHandler);
                    } else {
                        executor = null;
                    }
                }

                return executor;
            case 8:
                return new Random();
        }

        // Types outside 0 to 8 need a Looper thread; without one an IllegalStateException is
        // thrown, otherwise a dispatcher pairs this thread's Choreographer with a Handler on its
        // Looper.
        Object companion = AndroidUiDispatcher.n;
        Choreographer choreographer = Choreographer.getInstance();
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("no Looper on this thread");
        }
        Handler handler = MediaSessionUtils.createAsyncHandler(looper);
        AndroidUiDispatcher dispatcher = new AndroidUiDispatcher(choreographer, handler);
        return kotlin.coroutines.a_2.d(dispatcher, dispatcher.m);
    }
}
