package diagnostics

import android.os.Build

/** What a playback error report says of the device. */
object PlaybackDiagnostics {
    val summary: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL} (SDK ${Build.VERSION.SDK_INT})"
}
