/*
 * Supplies the lazy list's items: all countries, or only those whose localized name contains the
 * search text. The filtered list is handed both to the key and content-type builders and to
 * CountryListItemContent, so an index means the same country everywhere. The item count comes from
 * that same list.
 */
package com.garreno.app.utils.views.countryCodePicker

import android.content.Context
import K0.j_2
import countries.CountryNames
import java.util.Locale
import kotlin.jvm.internal.Lambda
import l1.u_2
import m0.e_2
import m0.f_2
import m0.o_2
import app.theme.colors.CCPColors
import picker.CountryData
import y0.F_2

/**
 * Lazy list content: the countries, filtered by the search query when it is not empty.
 */
internal class CountryListItems(
  val countries: ArrayList<CountryData>,
  val context: Context,
  val searchQuery: F_2<String>,
  val itemWidth: Float,
  val itemHeight: Float,
  val style: CCPColors,
  val shape: p0.d_2,
  val onSelect: (CountryData) -> Unit,
  val selectedCode: F_2<*>,
  val expanded: F_2<*>,
  val focusState: F_2<*>,
  val modifier: j_2,
  val listTextStyle: u_2,
  val showName: Boolean,
  val nameTextStyle: u_2
) : Lambda<Unit>(1), (o_2) -> Unit {

  override fun invoke(scope: o_2) {
    // With an empty query, the original list is used directly and no copy is made.
    val length = searchQuery.value.length
    var shown: List<CountryData> = countries
    if (length != 0) {
      val key = searchQuery.value
      // Keep countries whose localized name contains the query
      val matches = ArrayList<CountryData>()
      for (country in countries) {
        // Each pass resolves every country's name through context resources, so matching uses the
        // device's current language.
        val name = context.resources.getString(CountryNames.getCountryName(country.countryCode))
        // The match is a case-insensitive substring test. For example, query "an" keeps "France"
        // and "Japan".
        if (name.lowercase(Locale.ROOT).contains(key.lowercase(Locale.ROOT), false)) {
          matches.add(country)
        }
      }
      shown = matches
    }
    val keyFactory = `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$2$1`.d
    val contentTypeFactory = `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$2$invoke$$inlined$items$default$1`.d
    val size = shown.size
    // Keys are supplied only when keyFactory is non-null; otherwise items are left unkeyed.
    val itemKey = if (keyFactory != null) {
      `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$2$invoke$$inlined$items$default$2`(keyFactory, shown)
    } else {
      null
    }
    val itemContentType =
      `MaterialCCPickerDialog$MaterialCodeDialog$4$2$1$1$2$invoke$$inlined$items$default$3`(contentTypeFactory, shown)
    val itemContent = CountryListItemContent(
      shown,
      itemWidth,
      itemHeight,
      style,
      shape,
      onSelect,
      selectedCode,
      expanded,
      searchQuery,
      focusState,
      modifier,
      listTextStyle,
      showName,
      nameTextStyle,
    )
    // size equals shown.size, so item indices 0 to size - 1 stay valid for the list captured in
    // itemContent.
    val content = androidx.compose.runtime.internal.a_2(-632812321, itemContent, true)
    (scope as f_2).a.a(size, e_2(itemKey, itemContentType, content))
  }
}
