/*
 * Thin wrappers over Android framework calls for audio focus requests, notification channels,
 * autofill importance, receiver registration and job constraints. Each method forwards to one
 * platform call, filling in fixed arguments where shown, so callers make no direct platform call.
 */
package app.lottie;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import E4.StoriesReceiver;

public abstract class NotificationHelper {
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static AudioFocusRequest.Builder audioFocusBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder audioFocusBuilderFrom(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static NotificationChannel createChannel(String channelId) {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW; the channel name is fixed whatever
        // id is passed.
        return new NotificationChannel(channelId, "Stories upload", 2);
    }

    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel(null, null, 4);
    }

    public static NotificationChannel createNotificationsChannel() {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH.
        return new android.app.NotificationChannel("channel_notifications", "notifications", 4);
    }

    public static NotificationChannel findChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(null);
    }

    public static void markImportantForAutofill(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }

    public static void noOp() {
    }

    public static Intent registerStoriesReceiver(Context context, StoriesReceiver storiesReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send to this receiver; the
        // result is the current sticky intent matching the filter, if any.
        return context.registerReceiver(storiesReceiver, intentFilter, 4);
    }

    /**
     * When the flag is true, the scheduler runs the job only while the battery is not low.
     */
    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean batteryNotLow) {
        builder.setRequiresBatteryNotLow(batteryNotLow);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder, boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    public static void setStoriesDescription(NotificationChannel channel) {
        channel.setDescription("Stories upload");
    }

    public static void clearDescription(NotificationChannel channel) {
        channel.setDescription(null);
    }
}
