/*
 * Builds the country picker dialog content from stored constructor values when invoked with a
 * composer and a change mask. It wraps two inner lambdas, MaterialCodeDialogContent1 and
 * MaterialCodeDialogContent2, with e_2.b, and hands both to B_2.b. searchState, itemState and
 * listState go into both inner lambdas, so the two read the same state holders. Besides those
 * state holders, this class keeps no state of its own.
 */
package com.garreno.app.utils.views.countryCodePicker

import G0.e_2
import K0.j_2
import Qa.k
import android.content.Context
import androidx.compose.material.B_2
import kotlin.jvm.internal.Lambda
import l1.u_2
import y0.F_2
import y0.f_2

internal class MaterialCodeDialogContent(
    private val backgroundColor: u_2,
    private val searchState: F_2<*>,
    private val itemState: F_2<*>,
    private val listState: F_2<*>,
    private val modifier: j_2,
    private val shape: Y9.a_2,
    private val contentColor: u_2,
    private val borderColor: u_2,
    private val itemCount: Int,
    private val composables: CountryPickerComposables,
    private val countries: ArrayList<*>,
    private val context: Context,
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
    private val density: p0.d_2,
    private val onSearch: k,
    private val query: F_2<*>,
    private val hintColor: u_2,
    private val enabled: Boolean,
    private val placeholderColor: u_2,
) : Lambda<Unit>(2), Function2<f_2, Int, Unit> {

    override fun invoke(
        composer: f_2,
        changed: Int,
    ) {
        // Skip recomposition when no input changed
        if (changed and 0x0000000b == 0x00000002 && (composer as androidx.compose.runtime.d_2).B()) {
            (composer as androidx.compose.runtime.d_2).P()
        } else {
            // The first inner lambda gets only the background color and the three shared states,
            // while padding, items, callbacks and colors all go to the second one.
            val content =
                e_2.b(composer, -9780483, MaterialCodeDialogContent1(backgroundColor, searchState, itemState, listState))
            // The first wrapped lambda goes in the third argument and the second near the end.
            // Every other slot is null, zero or false, and the three trailing ints are fixed.
            B_2.b(
                null, null, content, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                e_2.b(
                    composer, 809655908,
                    MaterialCodeDialogContent2(horizontalPadding, verticalPadding, itemCount,
                        modifier, onSearch, shape, context, composables, countries, contentColor,
                        borderColor, hintColor, placeholderColor, density, itemState, query, searchState, listState, enabled)
                ),
                composer, 384, 12582912, 131067
            )
        }
    }
}
