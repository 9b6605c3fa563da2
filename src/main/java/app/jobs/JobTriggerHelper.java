package app.jobs;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

/**
 * Wrapper for JobInfo trigger and content APIs and other API 24 Android APIs.
 */
public abstract class JobTriggerHelper {

    // === setTriggerContentUpdateDelay (API 24+) ===

    /** Sets a content update delay for content trigger job. Requires API 24+. */
    public static void setContentUpdateDelay(JobInfo.Builder builder, long delayMillis) {
        // The job waits this long after the most recent content change, and each new change
        // restarts the wait.
        builder.setTriggerContentUpdateDelay(delayMillis);
    }

    // === TriggerContentUri (API 24+) ===

    /** Creates a TriggerContentUri for the given URI and flags. Requires API 24+. */
    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        // With flags 0 only the exact URI is watched. FLAG_NOTIFY_FOR_DESCENDANTS also watches its
        // children.
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /** Adds a content trigger with TriggerContentUri. Requires API 24+. */
    public static void addContentTrigger(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        // Each call adds another URI, and a change to any of them triggers the job.
        // Content-triggered jobs cannot also be periodic or persisted.
        builder.addTriggerContentUri(uri);
    }

    // === setTriggerContentMaxDelay (API 24+) ===

    /** Sets a max content delay for content trigger job. Requires API 24+. */
    public static void setContentTriggerMaxDelay(JobInfo.Builder builder, long delayMillis) {
        // This caps the total wait from the first change, so a steady stream of changes cannot
        // postpone the job without limit.
        builder.setTriggerContentMaxDelay(delayMillis);
    }

    /** No-op. */
    public static void noOpPlaceholder() {
    }

    /** No-op. */
    public static void noOpTrigger() {
    }

    // === Crypto API (API 24+) ===

    /** Creates a default CryptoInfo.Pattern. Requires API 24+. */
    public static MediaCodec.CryptoInfo.Pattern createDefaultCryptoPattern() {
        // Zero encrypted and zero skipped blocks describe no repeating pattern.
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    /** Creates a CryptoInfo.Pattern with given values. Requires API 24+. */
    public static MediaCodec.CryptoInfo.Pattern createCryptoPattern(int encryptedBlocks, int skipBlocks) {
        return new MediaCodec.CryptoInfo.Pattern(encryptedBlocks, skipBlocks);
    }

    // === HTML text (API 24+) ===

    /** Converts HTML string to Spanned in legacy mode. Requires API 24+. */
    public static Spanned fromHtmlText(String source) {
        // Legacy mode separates block-level elements with two newlines.
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    // === Locale.get(0) (API 24+) ===

    /** Gets the first locale from LocaleList. Requires API 24+. */
    public static Locale getFirstLocale(LocaleList locales) {
        // Index 0 is the most preferred locale in the list.
        return locales.get(0);
    }
}
