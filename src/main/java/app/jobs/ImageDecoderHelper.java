package app.jobs;

import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Wrapper providing access to ImageDecoder and other API 28 Android APIs.
 */
public abstract class ImageDecoderHelper {

    /** Sets memory allocator to software */
    public static void useSoftwareAllocator(ImageDecoder decoder) {
        // The software allocator keeps the decoded bitmap in ordinary memory, so its pixels can be
        // read and modified, unlike with the hardware allocator below.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /** Uses the low-RAM memory size policy */
    public static void useLowRamMemoryPolicy(ImageDecoder decoder) {
        // The literal 0 is the platform's low-RAM policy constant. It lets the decoder lower
        // quality to save memory.
        decoder.setMemorySizePolicy(0);
    }

    /** Validates ImageDecoder.Source object */
    public static void checkImageSource(Object source) {
        // Cast validates that the object is an ImageDecoder.Source
        ImageDecoder.Source src = (ImageDecoder.Source) source;
    }

    // === PrecomputedText (API 28+) ===

    /** Creates a new PrecomputedText.Params builder */
    public static PrecomputedText.Params.Builder createPrecomputedTextBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /** Builds the PrecomputedText.Params */
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    // === JobScheduler extras (API 28+) ===

    /** Marks job as important while app is in foreground */
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    // === HardwareImage (API 28+) ===

    /** Sets hardware allocator for hardware-backed Bitmap rendering */
    public static void useHardwareAllocator(ImageDecoder decoder) {
        // Hardware bitmaps are immutable and live in graphics memory. Their pixels cannot be read
        // or drawn onto with a software Canvas.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    // === Network scheduling (API 28+) ===

    /** Sets required network with NetworkRequest for job scheduling. Requires API 28+. */
    public static void setRequiredNetworkRequest(JobInfo.Builder builder, NetworkRequest networkRequest) {
        // A required NetworkRequest overrides any network type set earlier on the same builder,
        // and the reverse.
        builder.setRequiredNetwork(networkRequest);
    }
}
