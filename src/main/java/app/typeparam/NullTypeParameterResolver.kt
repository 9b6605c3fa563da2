package app.typeparam

import gb.L_2
import mb.t_2
import app.typeparam.b_2

/**
 * A [b_2] that resolves all type parameters to `null`.
 */
class NullTypeParameterResolver private constructor() : b_2 {
    override fun a(javaTypeParameter: t_2): L_2? = null

    /**
     * Both instances resolve every parameter to null; they differ only by identity.
     */
    companion object {
        @JvmField
        val DEFAULT = NullTypeParameterResolver()

        @JvmField
        val FALLBACK = NullTypeParameterResolver()
    }
}
