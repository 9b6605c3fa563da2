/*
 * Wraps a no-argument function as a Runnable, and run invokes that callback in the same way
 * whatever value kind holds.
 */
package app.callbacks


class CallbackRunnable(
    val kind: Int,
    val callback: Function0<*>
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> callback.invoke()
            1 -> callback.invoke()
            2 -> callback.invoke()
            3 -> callback.invoke()
            4 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
