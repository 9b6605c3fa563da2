/*
 * Logs Lottie warnings under the LOTTIE tag, at most once per distinct message. Each method locks
 * the shared set in LottieLogCache, checks it, logs, then records the message, so racing callers
 * cannot log the same text twice.
 */
package app.lottie;

import android.util.Log;

import com.airbnb.lottie.AsyncUpdates;

import java.util.HashSet;

import o5.LottieConfig;

public abstract class LottieLogger {
    public static final LottieLogCache lock = new LottieLogCache();

    public static final void checkAsyncUpdates() {
        AsyncUpdates asyncUpdates = LottieConfig.defaultAsyncUpdates;
    }

    public static final void warnOnce(String message) {
        HashSet messages = LottieLogCache.messages;
        synchronized (messages) {
            if (!messages.contains(message)) {
                Log.w("LOTTIE", message, (Throwable)null);
                messages.add(message);
            }
        }

    }

    /**
     * Matching is by text alone, so a call with a known message but a different throwable logs
     * nothing.
     */
    public static final void warnOnceWithThrowable(String message, Throwable tr) {
        HashSet messages = LottieLogCache.messages;
        synchronized (messages) {
            if (!messages.contains(message)) {
                Log.w("LOTTIE", message, tr);
                messages.add(message);
            }
        }

    }
}
