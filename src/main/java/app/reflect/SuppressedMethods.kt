package app.reflect

import java.lang.reflect.Method

/**
 * Holds [Throwable.addSuppressed] looked up by reflection, or null when it is not found.
 */
object SuppressedMethods {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods

        var addSuppressed: Method? = null
        for (method in methods) {
            if (method.name == "addSuppressed") {
                if (method.parameterTypes.size == 1 && method.parameterTypes[0] === Throwable::class.java) {
                    addSuppressed = method
                    break
                }
            }
        }
        addSuppressedMethod = addSuppressed
        // The getSuppressed lookup result is not kept.
        for (method in methods) {
            if (method.name == "getSuppressed") {
                break
            }
        }
    }
}
