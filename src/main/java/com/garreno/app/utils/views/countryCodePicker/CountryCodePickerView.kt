/*
 * Lets the user pick a dial country and type a phone number. CountryCodePickerView keeps the
 * country, the digits and the dialog's visibility in remembered state, and CountryListDialog hands
 * a chosen CountryData back through onSelect. Each digit edit and each country choice calls
 * report, which sends the current state to onChange; dismissing the dialog sends nothing. Country
 * names come from the platform Locale of each ISO code, so they follow the device language.
 */
package com.garreno.app.utils.views.countryCodePicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.garreno.app.R
import picker.CountryData
import picker.allCountries
import java.util.Locale

/** The country's name in the device language ("Brasil", "Germany", ...). */
private fun CountryData.displayName(): String = Locale("", countryCode.uppercase(Locale.ROOT)).displayCountry

/**
 * A phone number with its country: the picker icon and dial code open the list of countries, next to
 * the number field. Each change reports (dial code, number, country ISO code, whether the number has
 * 8 to 15 digits). The country is [countryIsoCode], else the one of dial code [defaultCCode], else the
 * device's, else Brazil.
 */
@Composable
fun CountryCodePickerView(
    countryIsoCode: String? = null,
    defaultCCode: String? = null,
    number: String? = null,
    onChange: (String, String, String, Boolean) -> Unit,
) {
    // The fallback chain is evaluated on every composition, but remember keeps only its first
    // result. Later changes to countryIsoCode or defaultCCode therefore do not move the chosen
    // country.
    val initial = allCountries.firstOrNull { it.countryCode.equals(countryIsoCode, ignoreCase = true) }
        ?: allCountries.firstOrNull { it.phoneCode == defaultCCode }
        ?: allCountries.firstOrNull { it.countryCode.equals(Locale.getDefault().country, ignoreCase = true) }
        ?: allCountries.first { it.countryCode == "br" }
    var country by remember { mutableStateOf(initial) }
    // number is shown as given, unfiltered, until the first edit replaces it with digits only.
    var phone by remember { mutableStateOf(number.orEmpty()) }
    var dialogOpen by remember { mutableStateOf(false) }
    // Used for the error outline. For example, "11987654321" has 11 digits and is valid, while
    // "1234567" has 7 and is not.
    val valid = phone.count { it.isDigit() } in 8..15

    // Recounts the digits instead of reading valid. It runs inside the edit callback right after
    // phone changes, before any recomposition has updated valid.
    fun report() {
        onChange(country.phoneCode, phone, country.countryCode, phone.count { it.isDigit() } in 8..15)
    }

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(
            modifier = Modifier
                .clickable { dialogOpen = true }
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The whole inner row, the icon drawn by MaterialCCPickerDialogLambda1 and the dial
            // code, opens the dialog.
            MaterialCCPickerDialogLambda1()
            Text(text = country.phoneCode, modifier = Modifier.padding(start = 4.dp))
        }
        // Non-digits are dropped as typed, so a pasted "+55 (11) 9..." keeps only its digits; the
        // dial code lives in country, not in the field. An empty field shows no error.
        OutlinedTextField(
            value = phone,
            onValueChange = {
                phone = it.filter { c -> c.isDigit() }
                report()
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            isError = phone.isNotEmpty() && !valid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
    }

    // The dialog is composed only while dialogOpen is true, so its remembered search text starts
    // empty each time it opens.
    if (dialogOpen) {
        CountryListDialog(
            onSelect = {
                country = it
                dialogOpen = false
                report()
            },
            onDismiss = { dialogOpen = false },
        )
    }
}

/** Full-screen list of the countries, filtered by the search text (any part of the name, any case). */
@Composable
private fun CountryListDialog(onSelect: (CountryData) -> Unit, onDismiss: () -> Unit) {
    var query by remember { mutableStateOf("") }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = Modifier.fillMaxSize()) {
            Column {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    placeholder = { Text(text = stringResource(R.string.country_search_hint)) },
                    leadingIcon = { MaterialCCPickerDialogLambda2() },
                    singleLine = true,
                )
                // Both sides are lowercased in the root locale, so matching ignores case. Names
                // are compared in the device language: "ger" finds "Germany" on an English device
                // but not "Deutschland" on a German one.
                val key = query.lowercase(Locale.ROOT)
                val shown = if (key.isEmpty()) allCountries
                else allCountries.filter { it.displayName().lowercase(Locale.ROOT).contains(key) }
                LazyColumn {
                    // Rows are keyed by country code, so each row keeps its identity as the filter
                    // changes the list.
                    items(shown, key = { it.countryCode }) { item ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSelect(item) }
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                        ) {
                            // Shows the name in the device language, with the dial code at the end
                            // of the row.
                            Text(text = item.displayName(), modifier = Modifier.weight(1f))
                            Text(text = item.phoneCode)
                        }
                    }
                }
            }
        }
    }
}
