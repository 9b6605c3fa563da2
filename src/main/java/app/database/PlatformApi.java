/*
 * Static one-call wrappers over newer platform APIs for notification channels, foreground-service
 * pending intents, color-space bitmaps, autofill callbacks and receiver registration; each takes
 * its receiver as an argument and forwards directly.
 */
package app.database;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.Handler;
import android.view.autofill.AutofillManager;

public abstract class PlatformApi {

    public static NotificationChannel getDefaultChannel(NotificationManager manager) {
        // Looks up the fixed id "default_channel_id"; the platform returns null when no such
        // channel exists.
        return manager.getNotificationChannel("default_channel_id");
    }

    public static NotificationChannel createChannel(CharSequence name, String id) {
        // Every channel made here gets importance 2.
        return new NotificationChannel(id, name, 2);
    }

    public static PendingIntent getForegroundServicePendingIntent(Context context, int requestCode, Intent intent) {
        // The request code is chosen by the caller but the flags are fixed at 67108864; the next
        // method takes custom flags.
        return PendingIntent.getForegroundService(context, requestCode, intent, 67108864);
    }

    public static PendingIntent getForegroundServicePendingIntentWithFlags(Context context, Intent intent, int flags) {
        // The request code is always 0, so intents that are equal under Intent.filterEquals share
        // one PendingIntent.
        return PendingIntent.getForegroundService(context, 0, intent, flags);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static AutofillManager.AutofillCallback toAutofillCallback(Object callback) {
        // Plain cast: an argument of any other type throws ClassCastException.
        return (AutofillManager.AutofillCallback) callback;
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler, int flags) {
        // A null permission lets any sender matching the filter deliver; the receiver runs on the
        // given handler's thread.
        context.registerReceiver(receiver, filter, (String) null, handler, flags);
    }
}
