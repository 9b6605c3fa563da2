/*
 * Builds the loading dialog's body on the composer it is handed. When the flags and B() do not
 * allow a skip, it sets up one layout node from the captured start, top and end paddings. Inside
 * that node it emits, in order, the A_2.a call, a 32-unit spacer and the message through K_2.b.
 * LoadingDialogLambda2 creates this object with its own values and passes it on as content, so
 * every field arrives from there. Every call shares one composer, so the order of the opening and
 * closing calls around the children matters.
 */
package br.com.alvebex.stories.ui.views.loading

import K0.h_2
import Qa.n_2
import Y0.c_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.material.A_2
import androidx.compose.runtime.d_2
import kotlin.jvm.internal.Lambda
import l1.u_2
import y0.S_2
import y0.f_2
import y0.i_2

internal class LoadingDialogInnerLambda(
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
            val modifier = h_2.b
            // The column gets start, top and end padding, with its bottom left at 0; bottomPadding
            // goes on the text modifier further down instead.
            val columnModifier = b_2.m(modifier, startPadding, topPadding, endPadding, 0.0f, 8)
            val arrangement = androidx.compose.foundation.layout.a_2.e
            val alignment = K0.a_2.n
            val composerImpl = currentComposer as d_2
            // Vertical layout holding the progress indicator, a spacer and the message
            composerImpl.U(-483455358)
            val measurePolicy = l0.f_2.a(arrangement, alignment, composerImpl)
            composerImpl.U(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.p()
            val factory = androidx.compose.ui.node.d_2.b
            val content = androidx.compose.ui.layout.d_2.f(columnModifier)
            if (composerImpl.a !is y0.b_2) {
                i_2.A()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.o(factory)
            } else {
                composerImpl.i0()
            }
            i_2.K(androidx.compose.ui.node.d_2.e, measurePolicy, composerImpl)
            i_2.K(androidx.compose.ui.node.d_2.d, localMap, composerImpl)
            val setCompositeKeyHash = androidx.compose.ui.node.d_2.f
            // The hash read from P is written back only when O is set or K() returns a different
            // value, so a later pass with the same hash skips f0 and c.
            if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                composerImpl.f0(compositeKeyHash)
                composerImpl.c(compositeKeyHash, setCompositeKeyHash)
            }
            content.invoke(S_2(composerImpl), composerImpl, 0)
            composerImpl.U(2058660585)
            // iconPadding is applied only around the A_2.a call. Its colour and the text colour
            // both come from Sa.a_2.i, each with its own fixed id.
            A_2.a(0.0f, 0, 0, Sa.a_2.i(composerImpl, 2131100555), 0L, p_2.e(modifier, iconPadding), composerImpl)
            c_2.a(p_2.c(modifier, 32f), composerImpl)
            val textModifier = b_2.m(modifier, 0.0f, 0.0f, 0.0f, bottomPadding, 7)
            val textColor = Sa.a_2.i(composerImpl, 2131100979)
            val fontSize = H.h_2.r(16)
            val fontFamily = U4.c_2.b
            val fontWeight = q1.o_2.i
            // The style is built from textColor, a size of 16 from H.h_2.r, fontWeight and
            // fontFamily. K_2.b then receives it with message and textModifier.
            val textStyle = u_2(textColor, fontSize, fontWeight, fontFamily, null, 16777176)
            androidx.compose.material.K_2.b(
                message, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, textStyle, composerImpl, 0, 0, 65532
            )
            // There are four t calls after the children, as many as the three U calls plus the X
            // call made before them. Keep both sides in step when changing the nesting.
            composerImpl.t(false)
            composerImpl.t(true)
            composerImpl.t(false)
            composerImpl.t(false)
        } else {
            (currentComposer as d_2).P()
        }
        return Ca.f_2.a
    }
}
