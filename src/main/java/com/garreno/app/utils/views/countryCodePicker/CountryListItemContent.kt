/*
 * Draws one clickable row for countries[index]: the flag, the localized country name and,
 * optionally, the phone code. The row's size, background color and shape come from itemWidth,
 * itemHeight, style and shape. The click handler captures onSelect, this row's country and the
 * searchQuery, selectedCode, expanded and focusState states. CountryListItems builds this class
 * with the already-filtered list, so index refers to that list.
 */
package com.garreno.app.utils.views.countryCodePicker

import K0.h_2
import K0.j_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.d_2
import countries.CountryNames
import flags.CountryFlags
import java.util.Locale
import kotlin.jvm.internal.Lambda
import l0.t_2
import l1.u_2
import app.theme.colors.CCPColors
import picker.CountryData
import y0.F_2
import y0.S_2
import y0.f_2
import y0.i_2

/**
 * One clickable row of the country list: flag, country name and optionally the code.
 */
class CountryListItemContent(
  val countries: List<CountryData>,
  val itemWidth: Float,
  val itemHeight: Float,
  val style: CCPColors,
  val shape: p0.d_2,
  val onSelect: (CountryData) -> Unit,
  val selectedCode: F_2<*>,
  val expanded: F_2<*>,
  val searchQuery: F_2<String>,
  val focusState: F_2<*>,
  val modifier: j_2,
  val listTextStyle: u_2,
  val showName: Boolean,
  val nameTextStyle: u_2
) : Lambda<Unit>(4), (m0.a_2, Int, f_2, Int) -> Unit {

  override fun invoke(itemScope: m0.a_2, index: Int, composer: f_2, changed: Int) {
    var dirty = changed
    // Records itemScope in the bits under mask 14 (4 or 2) and index in the bits under mask 112
    // (32 or 16), but only when the caller has not already set them.
    if (changed and 14 == 0) {
      dirty = (if ((composer as d_2).g(itemScope)) 4 else 2) or changed
    }
    if (changed and 112 == 0) {
      dirty = dirty or if ((composer as d_2).e(index)) 32 else 16
    }
    // Example: changed = 128 gives dirty = 128 | 2 | 16 = 146, so the row can be skipped when B()
    // is true. changed = 0 gives 18, and 18 and 731 = 18, so the row is emitted.
    if (dirty and 731 == 146 && (composer as d_2).B()) {
      composer.P()
    } else {
      // index must be in range for countries. The item count given by CountryListItems is the size
      // of this same list.
      val country = countries[index]
      val composerImpl = composer as d_2
      composerImpl.U(374902736)
      val companion = h_2.b
      val rowModifier = b_2.i(
        p_2.j(
          androidx.compose.foundation.lazy.b_2.a(
            itemScope,
            androidx.compose.foundation.e_2.c(
              b_2.j(companion, itemWidth, itemHeight),
              style.itemBackgroundColor,
              shape,
            ),
          ).g(p_2.a),
          null,
          3,
        ),
        10f,
      )
      // Each row gets its own handler holding this row's country, so a click reports the country
      // that was drawn.
      val clickableModifier = androidx.compose.foundation.e_2.f(
        7,
        rowModifier,
        `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$2$2$1`(
          onSelect,
          country,
          selectedCode,
          expanded,
          searchQuery,
          focusState,
        ),
        false,
      )
      val start = androidx.compose.foundation.layout.a_2.a
      val centerVertically = K0.a_2.k
      composerImpl.U(693286680)
      val rowMeasurePolicy = t_2.a(start, centerVertically, composerImpl)
      composerImpl.U(-1323940314)
      val rowKeyHash = composerImpl.P
      val rowLocals = composerImpl.p()
      val nodeFactory = androidx.compose.ui.node.d_2.b
      val rowContent = androidx.compose.ui.layout.d_2.f(clickableModifier)
      if (composerImpl.a !is y0.b_2) {
        i_2.A()
      }
      composerImpl.X()
      if (composerImpl.O) {
        composerImpl.o(nodeFactory)
      } else {
        composerImpl.i0()
      }
      i_2.K(androidx.compose.ui.node.d_2.e, rowMeasurePolicy, composerImpl)
      i_2.K(androidx.compose.ui.node.d_2.d, rowLocals, composerImpl)
      val setKeyHash = androidx.compose.ui.node.d_2.f
      if (composerImpl.O || composerImpl.K() != rowKeyHash) {
        com.google.common.base.a_2.x(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
      }
      com.google.common.base.a_2.y(0, rowContent, S_2(composerImpl), composerImpl, 2058660585)
      val rowScope = l0.u_2.a

      // Flag
      val flagModifier = p_2.h(modifier, 30f)
      androidx.compose.foundation.e_2.b(
        Vc.b_2.D(composerImpl, CountryFlags.getFlagResId(country.countryCode)),
        null,
        flagModifier,
        null,
        null,
        0f,
        null,
        composerImpl,
        56,
        120,
      )

      // Localized country name
      val code = country.countryCode.lowercase(Locale.ROOT)
      androidx.compose.material.K_2.b(
        a.a_2.V(composerImpl, CountryNames.getCountryName(code)),
        b_2.k(p_2.l(companion, null, 3), 8f, 0f, 2),
        0L, 0L, null, null, null, 0L, null,
        w1.h_2(5),
        0L, 2, false, 1, 0, null,
        listTextStyle,
        composerImpl,
        48,
        3120,
        54780,
      )
      Y0.c_2.a(com.google.common.base.a_2.F(rowScope, companion, 1f), composerImpl)
      composerImpl.U(374905564)
      // When showName is true, the row ends with country.phoneCode styled by nameTextStyle. When
      // it is false, nothing follows the name.
      if (showName) {
        androidx.compose.material.K_2.b(
          country.phoneCode,
          null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          nameTextStyle,
          composerImpl,
          0,
          0,
          65534,
        )
      }
      // Closes the row and the groups opened for this item in the same pattern as the openings
      // above.
      com.google.common.base.a_2.B(composerImpl, false, false, true, false)
      composerImpl.t(false)
      composerImpl.t(false)
    }
  }
}
