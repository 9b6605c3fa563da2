/*
 * Lays out the country picker's content in a vertical column: a search row on top and the lazy
 * country list below it. The search field shows the text in searchQuery, and typing writes back
 * into searchQuery through a remembered callback. CountryListItems gets the same searchQuery
 * state, so every change to the text re-filters the list. selectedCode, expanded and focusState
 * are not read here; they are only passed on to the list items. onSelect is also passed on to the
 * list items.
 */
package com.garreno.app.utils.views.countryCodePicker

import android.content.Context
import K0.h_2
import K0.j_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.d_2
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
 * Column holding the search field row and the lazy list of countries.
 */
internal class CountryListColumnContent(
  val itemWidth: Float,
  val itemHeight: Float,
  val columnCount: Int,
  val modifier: j_2,
  val onSelect: (CountryData) -> Unit,
  val style: CCPColors,
  val context: Context,
  val searchField: CountryPickerComposables,
  val countries: ArrayList<CountryData>,
  val primaryTextStyle: u_2,
  val secondaryTextStyle: u_2,
  val listTextStyle: u_2,
  val nameTextStyle: u_2,
  val shape: p0.d_2,
  val searchQuery: F_2<String>,
  val selectedCode: F_2<*>,
  val expanded: F_2<*>,
  val focusState: F_2<*>,
  val showName: Boolean
) : Lambda<Unit>(2), (f_2, Int) -> Unit {

  override fun invoke(composer: f_2, changed: Int) {
    // Content is skipped only when changed masked with 11 equals 2 and B() returns true. For
    // example, changed = 2 gives 2 and 11 = 2, which can skip. changed = 3 gives 3, so the column
    // is always emitted.
    if (changed and 11 == 2 && (composer as d_2).B()) {
      composer.P()
    } else {
      val composerImpl = composer as d_2
      composerImpl.U(-483455358)
      val companion = h_2.b
      val columnMeasurePolicy = l0.f_2.a(androidx.compose.foundation.layout.a_2.c, K0.a_2.m, composerImpl)
      composerImpl.U(-1323940314)
      val columnKeyHash = composerImpl.P
      val columnLocals = composerImpl.p()
      val nodeFactory = androidx.compose.ui.node.d_2.b
      val columnContent = androidx.compose.ui.layout.d_2.f(companion)
      // Computed once for the column and reused for the search row, because both nodes are emitted
      // through the same composer.
      val hasApplier = composerImpl.a is y0.b_2
      if (!hasApplier) {
        i_2.A()
      }
      composerImpl.X()
      if (composerImpl.O) {
        composerImpl.o(nodeFactory)
      } else {
        composerImpl.i0()
      }
      val setMeasurePolicy = androidx.compose.ui.node.d_2.e
      i_2.K(setMeasurePolicy, columnMeasurePolicy, composerImpl)
      val setLocals = androidx.compose.ui.node.d_2.d
      i_2.K(setLocals, columnLocals, composerImpl)
      val setKeyHash = androidx.compose.ui.node.d_2.f
      // The key hash is written only while O is set or when the stored value from K() differs from
      // columnKeyHash, so an unchanged hash is not written again.
      if (composerImpl.O || composerImpl.K() != columnKeyHash) {
        com.google.common.base.a_2.x(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
      }
      com.google.common.base.a_2.y(0, columnContent, S_2(composerImpl), composerImpl, 2058660585)

      // Search row
      val centerVertically = K0.a_2.k
      val rowModifier = b_2.i(companion, 10f)
      composerImpl.U(693286680)
      val rowMeasurePolicy = t_2.a(androidx.compose.foundation.layout.a_2.a, centerVertically, composerImpl)
      composerImpl.U(-1323940314)
      val rowKeyHash = composerImpl.P
      val rowLocals = composerImpl.p()
      val rowContent = androidx.compose.ui.layout.d_2.f(rowModifier)
      if (!hasApplier) {
        i_2.A()
      }
      composerImpl.X()
      if (composerImpl.O) {
        composerImpl.o(nodeFactory)
      } else {
        composerImpl.i0()
      }
      i_2.K(setMeasurePolicy, rowMeasurePolicy, composerImpl)
      i_2.K(setLocals, rowLocals, composerImpl)
      if (composerImpl.O || composerImpl.K() != rowKeyHash) {
        com.google.common.base.a_2.x(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
      }
      com.google.common.base.a_2.y(0, rowContent, S_2(composerImpl), composerImpl, 2058660585)

      val query = searchQuery.value
      val placeholder = a.a_2.V(composerImpl, 2132017473)
      val colors = style
      val cursorColor = colors.cursorColor
      // The placeholder color is derived from textColor with a 0.7f factor, so it follows any
      // change to textColor in the style.
      val placeholderColor = Q0.p_2.b(colors.textColor, 0.7f)
      // primaryTextStyle feeds the placeholder and secondaryTextStyle feeds the typed text; each
      // is combined with its own color.
      val placeholderStyle = u_2.a(primaryTextStyle, placeholderColor, 0L, null, null, 0L, 0L, null, null, 16777214)
      val textStyle = u_2.a(secondaryTextStyle, colors.textColor, 0L, null, null, 0L, 0L, null, null, 16777214)
      // Here columnCount feeds only this corner size. The same value is used for all four corners
      // of searchShape.
      val cornerSize = p0.c_2(columnCount.toFloat())
      val searchShape = p0.d_2(cornerSize, cornerSize, cornerSize, cornerSize)
      val searchModifier = p_2.c(
        androidx.compose.foundation.e_2.c(companion, colors.searchBackgroundColor, searchShape).g(p_2.a),
        40f,
      )
      val leadingIcon = CountryPickerSingletons.searchIcon
      // The trailing icon receives searchQuery and colors, so it works on the same query state as
      // the text field.
      val trailingIcon = G0.e_2.b(
        composerImpl,
        1905302170,
        `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$1$1`(searchQuery, colors),
      )

      // Remembered callback that writes typed text into the search query
      composerImpl.U(-93015095)
      // The callback is built only when K() returns the sentinel y0.e_2.a, and it is then stored
      // with f0. Later passes get the stored instance back instead of a new one.
      var remembered = composerImpl.K()
      if (remembered === y0.e_2.a) {
        remembered = `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$1$2$1`(searchQuery)
        composerImpl.f0(remembered)
      }
      @Suppress("UNCHECKED_CAST")
      val onQueryChange = remembered as (String) -> Unit
      composerImpl.t(false)
      CountryPickerComposables.SearchTextField(
        searchField,
        searchModifier,
        leadingIcon,
        trailingIcon,
        query,
        onQueryChange,
        placeholder,
        cursorColor,
        textStyle,
        placeholderStyle,
        composerImpl,
        25008,
      )
      // These four calls mirror the four openings made for the search row: the two U calls, X, and
      // the a_2.y call. The final a_2.B call does the same for the column, so keep both blocks in
      // step when you edit them.
      composerImpl.t(false)
      composerImpl.t(true)
      composerImpl.t(false)
      composerImpl.t(false)

      // The list content is rebuilt from countries and searchQuery, so filtering happens inside
      // CountryListItems on each pass rather than here.
      androidx.compose.foundation.lazy.a_2.a(
        null, null, null, false, null, null, null, false,
        CountryListItems(
          countries,
          context,
          searchQuery,
          itemWidth,
          itemHeight,
          colors,
          shape,
          onSelect,
          selectedCode,
          expanded,
          focusState,
          modifier,
          listTextStyle,
          showName,
          nameTextStyle,
        ),
        composerImpl,
        0,
        255,
      )
      com.google.common.base.a_2.B(composerImpl, false, true, false, false)
    }
  }
}
