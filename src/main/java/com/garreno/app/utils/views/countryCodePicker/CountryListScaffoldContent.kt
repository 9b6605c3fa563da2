/*
 * Scaffold body for the picker dialog: it takes the padding values and hands a
 * CountryListColumnContent to the outer call, over style.backgroundColor. Every constructor
 * parameter is forwarded unchanged to CountryListColumnContent; this class reads only modifier and
 * style itself. The two Int arguments follow the same change-bit scheme used by the other content
 * lambdas.
 */
package com.garreno.app.utils.views.countryCodePicker

import android.content.Context
import K0.j_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.d_2
import kotlin.jvm.internal.Lambda
import l0.q_2
import l1.u_2
import app.theme.colors.CCPColors
import picker.CountryData
import y0.F_2
import y0.f_2

/**
 * Scaffold body of the country picker dialog: a search row above the list of countries.
 */
internal class CountryListScaffoldContent(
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
) : Lambda<Unit>(3), (q_2, f_2, Int) -> Unit {

  override fun invoke(paddingValues: q_2, composer: f_2, i: Int) {
    var i = i

    // paddingValues sets 4 when g reports it changed and 2 otherwise, but only if the caller left
    // the bits under mask 14 empty.
    if (i and 14 == 0) {
      i = i or if ((composer as d_2).g(paddingValues)) 4 else 2
    }

    // The body is skipped only when i masked with 91 equals 18 and B() is true. For example, i =
    // 18 can skip, while i = 22 (paddingValues changed) always redraws.
    if (i and 91 == 18 && (composer as d_2).B()) {
      composer.P()
    } else {
      // Only paddingValues.d() is applied, on one side; the other three padding arguments are 0f.
      androidx.compose.material.e_2.i(
        b_2.m(modifier.g(p_2.c), 0f, paddingValues.d(), 0f, 0f, 13),
        null,
        style.backgroundColor,
        0L,
        null,
        0f,
        G0.e_2.b(
          composer,
          65451176,
          CountryListColumnContent(
            itemWidth,
            itemHeight,
            columnCount,
            modifier,
            onSelect,
            style,
            context,
            searchField,
            countries,
            primaryTextStyle,
            secondaryTextStyle,
            listTextStyle,
            nameTextStyle,
            shape,
            searchQuery,
            selectedCode,
            expanded,
            focusState,
            showName,
          ),
        ),
        composer,
        1572864,
        58,
      )
    }
  }
}
