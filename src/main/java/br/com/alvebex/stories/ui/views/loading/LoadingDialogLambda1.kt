/*
 * A no-argument function object whose invoke only returns Unit.
 */
package br.com.alvebex.stories.ui.views.loading

import kotlin.jvm.internal.Lambda

internal object LoadingDialogLambda1 : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return Unit
    }
}
