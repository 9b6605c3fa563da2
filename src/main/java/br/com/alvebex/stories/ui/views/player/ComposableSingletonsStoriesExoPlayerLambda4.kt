/*
 * Same pattern as ComposableSingletonsStoriesExoPlayerLambda3 with another string id. It composes
 * one K_2.b call with a string from a.a_2.V and 0L in the colour position, unless the flags and
 * B() allow a skip.
 */
package br.com.alvebex.stories.ui.views.player

import Qa.n_2
import androidx.compose.material.K_2
import androidx.compose.runtime.d_2
import kotlin.jvm.internal.Lambda
import y0.f_2

internal object ComposableSingletonsStoriesExoPlayerLambda4 : Lambda<Any>(2), n_2<Any?, Any?, Any> {
    override fun invoke(composer: Any?, changed: Any?): Any {
        val currentComposer = composer as f_2
        // Skips the content when nothing changed and the composer allows skipping
        if (((changed as Number).toInt() and 0xb) != 2 || !(currentComposer as d_2).B()) {
            K_2.b(
                a.a_2.V(currentComposer, 2132017508), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, currentComposer, 0, 0, 131070
            )
        } else {
            (currentComposer as d_2).P()
        }
        return Ca.f_2.a
    }
}
