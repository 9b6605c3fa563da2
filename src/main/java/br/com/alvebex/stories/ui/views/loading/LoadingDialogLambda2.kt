/*
 * Wraps the loading dialog's body in a call to androidx.compose.material.e_2.i. That call gets a
 * shape built from cornerRadius, a fixed elevation of 4 and a content lambda keyed through
 * G0.e_2.b. cornerRadius is used up here, while message and the five paddings go unchanged into a
 * new LoadingDialogInnerLambda on each run that is not skipped.
 */
package br.com.alvebex.stories.ui.views.loading

import Qa.n_2
import androidx.compose.runtime.d_2
import kotlin.jvm.internal.Lambda
import p0.e_2
import y0.f_2

internal class LoadingDialogLambda2(
    val cornerRadius: Float,
    val startPadding: Float,
    val topPadding: Float,
    val endPadding: Float,
    val iconPadding: Float,
    val bottomPadding: Float,
    val message: String,
) : Lambda<Any>(2), n_2<Any?, Any?, Any> {
    override fun invoke(composer: Any?, changed: Any?): Any {
        val currentComposer = composer as f_2
        // Skips the content when nothing changed and the composer allows skipping
        if (((changed as Number).toInt() and 0xb) != 2 || !(currentComposer as d_2).B()) {
            val elevation = 4f
            val shape = e_2.a(cornerRadius)
            androidx.compose.material.e_2.i(
                null, shape, 0L, 0L, null, elevation,
                G0.e_2.b(
                    currentComposer,
                    -1950636665,
                    LoadingDialogInnerLambda(
                        startPadding,
                        topPadding,
                        endPadding,
                        iconPadding,
                        bottomPadding,
                        message
                    )
                ),
                currentComposer, 1769472, 29
            )
        } else {
            (currentComposer as d_2).P()
        }
        return Ca.f_2.a
    }
}
