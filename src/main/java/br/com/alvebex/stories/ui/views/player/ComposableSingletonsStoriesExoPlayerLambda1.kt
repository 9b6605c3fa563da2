/*
 * Composes one K_2.b call, unless the flags and B() allow a skip. Its first argument is the string
 * a.a_2.V returns for a fixed id, and its third is a colour from Sa.a_2.i.
 */
package br.com.alvebex.stories.ui.views.player

import Qa.o_2
import androidx.compose.material.K_2
import androidx.compose.runtime.d_2
import kotlin.jvm.internal.Lambda
import y0.f_2

internal object ComposableSingletonsStoriesExoPlayerLambda1 : Lambda<Any>(3), o_2<Any?, Any?, Any?, Any> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val currentComposer = composer as f_2
        val changedFlags = (changed as Number).toInt()
        // Skips the content when nothing changed and the composer allows skipping
        if ((changedFlags and 0x51) != 16 || !(currentComposer as d_2).B()) {
            K_2.b(
                a.a_2.V(currentComposer, 2132018920), null, Sa.a_2.i(currentComposer, 2131100555), 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 0, 0, 131066
            )
        } else {
            (currentComposer as d_2).P()
        }
        return Ca.f_2.a
    }
}
