/*
 * Passes the stored modifier, optional leading and trailing content, query, change callback, hint,
 * colors and text style to CountryPickerComposables.c. The changed argument that invoke receives
 * is replaced by a mask built from the stored changeFlags.
 */
package com.garreno.app.utils.views.countryCodePicker

import K0.j_2
import Qa.k
import kotlin.jvm.internal.Lambda
import l1.u_2
import y0.f_2
import y0.i_2

internal class SearchTextFieldWrapper(
    private val composables: CountryPickerComposables,
    private val modifier: j_2,
    private val leadingContent: ((f_2, Int) -> Unit)?,
    private val trailingContent: ((f_2, Int) -> Unit)?,
    private val query: String,
    private val onQueryChange: k,
    private val hint: String,
    private val color: Long,
    private val colors: u_2,
    private val textStyle: u_2,
    private val changeFlags: Int,
) : Lambda<Unit>(2), Function2<f_2, Int, Unit> {
    override fun invoke(
        composer: f_2,
        changed: Int
    ) {
        @Suppress("NAME_SHADOWING") var changed = changed
        // Bit 0x1 is forced on before i_2.L; for example, stored changeFlags 0x30 becomes 0x31.
        changed = i_2.L(changeFlags or 1)
        // The arguments are matched by position; colors and textStyle are both u_2, so swapping
        // them would still compile.
        CountryPickerComposables.c(
            composables,
            modifier,
            leadingContent,
            trailingContent,
            query,
            onQueryChange,
            hint,
            color,
            colors,
            textStyle,
            composer,
            changed
        )
    }
}
