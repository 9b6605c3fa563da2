package app.media

object ParcelUtils {
    /** [first] and [second] with [separator] between them. */
    fun join(first: String, separator: String, second: String): String = first + separator + second
}
