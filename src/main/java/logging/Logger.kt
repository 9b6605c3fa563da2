/*
 * Writes one fixed error entry, tagged "Logger", to the Android log.
 */
package logging

import android.util.Log

object Logger {

    @JvmStatic
    fun logError() {
        Log.e("Logger", "error")
    }
}
