/*
 * Forwards every stored value to composables.a, along with the composer and three masks derived
 * from the stored change flags. The changed argument passed to invoke is not used, so each call
 * reuses the masks captured at construction.
 */
package com.garreno.app.utils.views.countryCodePicker

import K0.j_2
import Qa.k
import kotlin.jvm.internal.Lambda
import l1.u_2
import y0.f_2
import y0.i_2

internal class MaterialCodeDialogItem(
    private val composables: CountryPickerComposables,
    private val modifier: j_2,
    private val cornerRadius: Float,
    private val shape: Y9.b_2,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val borderShape: Y9.a_2,
    private val itemCount: Int,
    private val onItemClick: k,
    private val elevation: Float,
    private val density: p0.d_2,
    private val backgroundColor: u_2,
    private val spacing: Float,
    private val contentColor: u_2,
    private val textColor: u_2,
    private val checked: Boolean,
    private val borderColor: u_2,
    private val focused: Boolean,
    private val hintColor: u_2,
    private val iconTint: u_2,
    private val visible: Boolean,
    private val changeFlags: Int,
    private val changeFlags2: Int,
    private val changeFlags3: Int,
) : Lambda<Unit>(2), Function2<f_2, Int, Unit> {

    override fun invoke(composer: f_2, changed: Int) {
        // Only the first mask gets bit 0x1 forced on before i_2.L; for example, changeFlags 0x10
        // becomes 0x11, while changeFlags2 and changeFlags3 pass through as stored.
        val composerVar = i_2.L(changeFlags or 0x00000001)
        val changedVar2 = i_2.L(changeFlags2)
        val changedVar3 = i_2.L(changeFlags3)
        // The arguments are matched by position, and many share a type (several u_2 colors, five
        // Booleans, several Floats), so swapping two of them would still compile but pass the
        // wrong values.
        composables.a(modifier, cornerRadius, shape, enabled, selected, borderShape, itemCount, onItemClick, elevation, density, backgroundColor, spacing, contentColor, textColor, checked, borderColor, focused, hintColor, iconTint, visible, composer, composerVar, changedVar2, changedVar3)
    }
}
