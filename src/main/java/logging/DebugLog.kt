package logging

/**
 * Debug logging switch: callers log only while a logger is planted, and release builds plant none.
 */
object DebugLog {
    private val loggers = mutableListOf<(String) -> Unit>()

    fun loggerCount(): Int = loggers.size

    fun log() {
        loggers.forEach { it("") }
    }
}
