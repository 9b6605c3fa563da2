/*
 * Builds the decoration around a text field that it receives as innerTextField. It emits a row
 * node holding the optional leading content, then a nested box node, then the optional trailing
 * content. The box shows placeholderText in textColor only while text is empty, and then places
 * the inner field in the same box. The change mask is completed for innerTextField first, and that
 * result decides whether anything is built at all.
 */
package com.garreno.app.utils.views.countryCodePicker

import kotlin.jvm.internal.Lambda
import l0.t_2
import l1.u_2
import y0.S_2
import y0.f_2
import y0.i_2

internal class SearchTextFieldDecoration(
    private val leadingContent: ((f_2, Int) -> Unit)?,
    private val trailingContent: ((f_2, Int) -> Unit)?,
    private val text: String,
    private val placeholderText: String,
    private val textColor: u_2,
) : Lambda<Unit>(3), Function3<(f_2, Int) -> Unit, f_2, Int, Unit> {

    override fun invoke(
        innerTextField: (f_2, Int) -> Unit,
        composer: f_2,
        changed: Int,
    ) {
        @Suppress("NAME_SHADOWING") var changed = changed

        // When the caller left bits 0xe clear, nothing is known about innerTextField, so the
        // result of composerImpl.i on it sets 0x4 if true or 0x2 if false.
        if (changed and 0x0000000e == 0) {
            changed = changed or if ((composer as androidx.compose.runtime.d_2).i(innerTextField)) 0x00000004 else 0x00000002
        }
        // The check needs bits 0x2 and 0x10 set and bits 0x1, 0x8 and 0x40 clear. For example,
        // 0x12 or 0x16 can skip, but 0x13 always builds.
        if (changed and 0x0000005b == 0x00000012 && (composer as androidx.compose.runtime.d_2).B()) {
            (composer as androidx.compose.runtime.d_2).P()
        } else {
            val verticalAlignment = K0.a_2.k
            val baseModifier = K0.h_2.b
            val rowModifier = androidx.compose.foundation.layout.b_2.k(baseModifier, 10f, 0.0f, 2)
            val composerImpl = composer as androidx.compose.runtime.d_2

            // Row: leading content, weighted box with placeholder and text field, trailing content
            composerImpl.U(693286680)
            val rowMeasurePolicy = t_2.a(androidx.compose.foundation.layout.a_2.a, verticalAlignment, composerImpl)
            composerImpl.U(-1323940314)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.p()
            val nodeFactory = androidx.compose.ui.node.d_2.b
            val rowContent = androidx.compose.ui.layout.d_2.f(rowModifier)
            // This check is computed once and reused for the box node below. If the applier is not
            // a y0.b_2, i_2.A() runs and a NullPointerException is thrown before any node is
            // started.
            val hasValidApplier = composerImpl.a is y0.b_2
            if (!hasValidApplier) {
                i_2.A()
                throw NullPointerException()
            }
            composerImpl.X()
            // The box repeats this same branch with the same nodeFactory, so both nodes follow one
            // creation rule.
            if (composerImpl.O) {
                composerImpl.o(nodeFactory)
            } else {
                composerImpl.i0()
            }
            // The measure-policy, locals and key-hash setters are fetched once here and applied
            // again to the box.
            val setMeasurePolicy = androidx.compose.ui.node.d_2.e
            i_2.K(setMeasurePolicy, rowMeasurePolicy, composerImpl)
            val setLocals = androidx.compose.ui.node.d_2.d
            i_2.K(setLocals, rowLocals, composerImpl)
            val setKeyHash = androidx.compose.ui.node.d_2.f
            // The key hash is written only when O is set or K() no longer equals the value
            // captured from P, so an unchanged hash is not rewritten.
            if (composerImpl.O || composerImpl.K() != rowKeyHash) {
                com.google.common.base.a_2.x(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            com.google.common.base.a_2.y(0, rowContent, S_2(composerImpl), composerImpl, 2058660585)
            val rowScope = l0.u_2.a
            composerImpl.U(1951686154)
            leadingContent?.invoke(composerImpl, 0)
            composerImpl.t(false)

            // Box filling the remaining width
            val boxModifier = com.google.common.base.a_2.F(rowScope, baseModifier, 1.0f)
            composerImpl.U(733328855)
            val boxMeasurePolicy = androidx.compose.foundation.layout.e_2.c(K0.a_2.b, false, composerImpl)
            composerImpl.U(-1323940314)
            val boxKeyHash = composerImpl.P
            val boxLocals = composerImpl.p()
            val boxContent = androidx.compose.ui.layout.d_2.f(boxModifier)
            if (!hasValidApplier) {
                i_2.A()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.o(nodeFactory)
            } else {
                composerImpl.i0()
            }
            i_2.K(setMeasurePolicy, boxMeasurePolicy, composerImpl)
            i_2.K(setLocals, boxLocals, composerImpl)
            if (composerImpl.O || composerImpl.K() != boxKeyHash) {
                com.google.common.base.a_2.x(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            com.google.common.base.a_2.y(0, boxContent, S_2(composerImpl), composerImpl, 2058660585)
            composerImpl.U(22747545)
            // Because the placeholder is emitted before innerTextField in the same box, the field
            // is placed after it. Once text has any character, only the field remains.
            if (text.isEmpty()) {
                val placeholderModifier = androidx.compose.foundation.layout.b_2.m(baseModifier, 5f, 0.0f, 0.0f, 0.0f, 14)
                androidx.compose.material.K_2.b(
                    placeholderText, placeholderModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, textColor, composerImpl, 0x00000030, 0, 0x0000fffc,
                )
            }
            composerImpl.t(false)
            // Only bits 0xe are passed on, which is the slot completed above, so the field
            // receives the 0x4 or 0x2 chosen there.
            innerTextField.invoke(composerImpl, changed and 0x0000000e)
            // These t calls, and the B call after the trailing content, follow the nesting of the
            // U and y calls above. Changing their count or order would pair them with different
            // opening calls.
            composerImpl.t(false)
            composerImpl.t(true)
            composerImpl.t(false)
            composerImpl.t(false)
            composerImpl.U(-1872839924)
            // Like the leading content, the trailing content gets a change mask of 0, so it
            // carries no change information from this call.
            trailingContent?.invoke(composerImpl, 0)
            com.google.common.base.a_2.B(composerImpl, false, false, true, false)
            composerImpl.t(false)
        }
    }
}
