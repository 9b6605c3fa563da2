package app.callbacks

import kotlin.jvm.functions.Function0 as ClickCallback

class CallbackRunnable(
    val kind: Int,
    val callback: ClickCallback<*>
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
